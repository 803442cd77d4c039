/*
 * Runs as a thread that polls the server URL from the MIDlet's Messenger-Server property every
 * three seconds. It loads the contact list until one load succeeds, making one ExpandablePanel per
 * group in first-seen order with a ContactCell per line, and adds them to the main view's contacts
 * panel under the controller's lock. Each poll then turns lifestream lines into Posts for the
 * controller's LifestreamCache. Controller.show starts the thread only after the MainView exists,
 * which loadContacts needs. A failed request is printed and tried again on the next poll.
 */
package app.core.com.ebuddy.messenger;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import app.core.BackgroundRenderer;
import app.core.ContactCell;
import app.core.ExpandablePanel;
import app.core.HttpLoader;
import app.core.ItemPanel;
import app.core.Post;
import app.core.Static;

/**
 * Polls the server named by the JAD's Messenger-Server: contacts.txt once (group, name, status,
 * source, picture URL), then lifestream.txt on every poll (id, time in ms, text); tab-separated.
 */
public final class ServerConnection extends Thread
{
	/**
	 * Also acts as the run flag: the loop keeps going only while this field still points at this
	 * thread, so clearing or replacing it ends the old thread after its current sleep.
	 */
	public static ServerConnection instance;
	private static final long POLL = 3000;
	private final Controller controller = Controller.getInstance();
	/**
	 * Set only after the contacts reach the view; while it is false, a failed contacts request
	 * also skips that poll's lifestream request, because both run in the same try.
	 */
	private boolean contactsLoaded;

	static
	{
		Static.regClass(10);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static ServerConnection getInstance()
	{
		if (instance == null)
		{
			instance = new ServerConnection();
		}
		return instance;
	}

	/**
	 * Polls until the program exits; an unreachable server is tried again on the next poll.
	 */
	public void run()
	{
		// Read once. File names are appended to it as they are, so it must end with '/', as the
		// test server URL does.
		String server = AppMIDlet.instance.getAppProperty("Messenger-Server");
		while (instance == this)
		{
			try
			{
				if (!this.contactsLoaded)
				{
					this.loadContacts(server);
				}
				this.loadLifestream(server);
			}
			catch (IOException e)
			{
				// Only printed; the loop goes on and the next poll retries.
				System.out.println("Server: " + e);
			}
			catch (SecurityException e)
			{
				System.out.println("Server: " + e);
			}
			try
			{
				Thread.sleep(POLL);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the thread.
				return;
			}
		}
	}

	private void loadContacts(String server) throws IOException
	{
		String lines[] = split(new String(HttpLoader.load(server + "contacts.txt", true), "UTF-8"), '\n');
		BackgroundRenderer background = this.controller.getBackground();
		Hashtable groups = new Hashtable();
		Vector order = new Vector();
		for (int i = 0; i < lines.length; i++)
		{
			String f[] = split(lines[i], '\t');
			// Lines with fewer than five fields are skipped, such as the empty part after the
			// final newline; extra fields are ignored.
			if (f.length < 5)
			{
				continue;
			}
			// The Hashtable only finds a group by name; order keeps first-seen order. For example,
			// the groups Friends, Friends, Family give two panels, Friends then Family.
			ExpandablePanel group = (ExpandablePanel) groups.get(f[0]);
			if (group == null)
			{
				group = new ExpandablePanel("contact_group", f[0], background);
				groups.put(f[0], group);
				order.addElement(group);
			}
			// An empty picture field gives null; otherwise the relative path is joined to the
			// server URL.
			group.addItem(new ContactCell(f[1], f[2], f[3], f[4].length() > 0 ? server + f[4] : null,
				background));
		}
		// Panels are built outside the lock; only adding them and the layout hold it, so a paint
		// never sees half the list. The repaint runs after the lock is released.
		synchronized (this.controller.getLock())
		{
			ItemPanel contacts = this.controller.getDisplay().getContacts();
			for (int i = 0; i < order.size(); i++)
			{
				contacts.addItem((ExpandablePanel) order.elementAt(i));
			}
			contacts.layout();
		}
		this.controller.getDisplay().repaint();
		this.contactsLoaded = true;
	}

	private void loadLifestream(String server) throws IOException
	{
		String lines[] = split(new String(HttpLoader.load(server + "lifestream.txt", true), "UTF-8"), '\n');
		for (int i = 0; i < lines.length; i++)
		{
			String f[] = split(lines[i], '\t');
			if (f.length == 3)
			{
				this.controller.getLifestream().update(new Post(f[0], Long.parseLong(f[1]), f[2]));
			}
		}
	}

	/**
	 * The parts of a text between separators, each without a trailing carriage return.
	 */
	static String[] split(String text, char separator)
	{
		// Trace: "a\r\nb\n" split on '\n' gives "a", "b" and a trailing "". An empty text gives
		// one "". Only one trailing '\r' is removed from each part.
		Vector parts = new Vector();
		int start = 0, end;
		do
		{
			end = text.indexOf(separator, start);
			String part = text.substring(start, end == -1 ? text.length() : end);
			parts.addElement(part.endsWith("\r") ? part.substring(0, part.length() - 1) : part);
			start = end + 1;
		}
		while (end != -1);
		String result[] = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}

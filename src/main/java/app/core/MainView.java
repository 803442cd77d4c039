package app.core;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.core.com.ebuddy.messenger.AppMIDlet;
import app.core.com.ebuddy.messenger.Controller;

/**
 * The messenger's screen: the contact list or the lifestream between a title bar and a soft-key
 * bar. Left soft key opens the settings, right soft key exits, 0 switches the two lists.
 */
public final class MainView extends Canvas
{
	private final AppMIDlet midlet;
	private final ItemPanel contacts;
	private final LifestreamScreen lifestream;
	private ItemPanel current;
	private final Hashtable focus = new Hashtable();
	String notice;

	public MainView(AppMIDlet midlet)
	{
		this.midlet = midlet;
		BackgroundRenderer background = Controller.getInstance().getBackground();
		this.contacts = new ItemPanel("contacts", background);
		this.contacts.setScrollable(true);
		this.lifestream = new LifestreamScreen("lifestream", this, background);
		this.current = this.contacts;
		this.setFullScreenMode(true);
	}

	public ItemPanel getContacts()
	{
		return this.contacts;
	}

	/**
	 * The focused item of the list shown; each list keeps its own.
	 */
	public UiItem getFocused()
	{
		return (UiItem) this.focus.get(this.current);
	}

	/**
	 * Focuses the item in the list that holds it, shown or not.
	 */
	public void setFocused(UiItem item)
	{
		UiItem root = item;
		while (root != null && root.getContainer() != null)
		{
			root = root.getContainer();
		}
		if (root != null)
		{
			this.focus.put(root, item);
		}
		this.keepInView();
		this.repaint();
	}

	/**
	 * Tells the user that new posts came; the notice stays in the title bar until the next key.
	 */
	public void notifyNewPosts()
	{
		this.notice = "New posts!";
		this.repaint();
	}

	private static int barHeight()
	{
		return ItemPanel.defaultFont.getHeight() + 2;
	}

	public void sizeChanged(int width, int height)
	{
		DeviceInfo.width = width;
		DeviceInfo.height = height;
		synchronized (Controller.getInstance().getLock())
		{
			this.contacts.viewHeight = height - 2 * barHeight();
			this.lifestream.viewHeight = this.contacts.viewHeight;
			this.contacts.setWidth(width);
			this.lifestream.setWidth(width);
		}
		this.repaint();
	}

	public void paint(Graphics g)
	{
		int w = this.getWidth(), h = this.getHeight(), bar = barHeight();
		synchronized (Controller.getInstance().getLock())
		{
			g.setColor(0xffffff);
			g.fillRect(0, 0, w, h);
			this.current.paint(g, 0, bar - this.current.scroll, this.getFocused());
		}
		Font font = ItemPanel.defaultFont;
		g.setFont(font);
		g.setColor(0x000000);
		g.fillRect(0, 0, w, bar);
		g.fillRect(0, h - bar, w, bar);
		g.setColor(0xffffff);
		String title = this.current == this.contacts ? "Contacts  0:Lifestream" : "Lifestream  0:Contacts";
		g.drawString(this.notice != null ? this.notice : title, w / 2, 1, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Settings", 3, h, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("Exit", w - 3, h, Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * Up and down move the focus, fire fires the focused item, and any other key goes to the focused
	 * item's container and on up while they pass it on.
	 */
	public void keyPressed(int key)
	{
		this.notice = null;
		if (key == DeviceInfo.leftKey)
		{
			HandlerCanvas.showSettings();
			return;
		}
		if (key == DeviceInfo.rightKey)
		{
			this.midlet.exit();
			return;
		}
		synchronized (Controller.getInstance().getLock())
		{
			int action = key == KEY_NUM0 ? 0 : this.getGameAction(key);
			if (key == KEY_NUM0)
			{
				this.current = this.current == this.contacts ? this.lifestream : this.contacts;
			}
			UiItem focused = this.getFocused();
			Vector items = new Vector();
			collectFocusable(this.current, items);
			if (action == UP || action == DOWN || (focused == null && key == KEY_NUM0))
			{
				int i = items.indexOf(focused) + (action == UP ? -1 : 1);
				if (i >= 0 && i < items.size())
				{
					this.focus.put(this.current, items.elementAt(i));
				}
			}
			else if (focused != null && action == FIRE)
			{
				focused.fire();
			}
			else if (focused != null)
			{
				ItemPanel panel = focused.getContainer();
				while (panel != null && panel.handleKey(key, action))
				{
					panel = panel.getContainer();
				}
			}
			this.keepInView();
		}
		this.repaint();
	}

	private static void collectFocusable(ItemPanel panel, Vector items)
	{
		for (int i = 0; i < panel.getItems().size(); i++)
		{
			UiItem item = (UiItem) panel.getItems().elementAt(i);
			if (item.isFocusable())
			{
				items.addElement(item);
			}
			if (item instanceof ItemPanel)
			{
				collectFocusable((ItemPanel) item, items);
			}
		}
	}

	/**
	 * Scrolls the shown list so that the focused item is in view, its top first.
	 */
	private void keepInView()
	{
		int top = 0;
		UiItem focused = this.getFocused(), item = focused;
		while (item != null && item != this.current)
		{
			top += item.y;
			item = item.getContainer();
		}
		if (item != null)
		{
			this.current.scrollTo(top + focused.height);
			this.current.scrollTo(top);
		}
	}
}

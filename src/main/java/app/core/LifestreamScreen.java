/*
 * Lists lifestream posts below a fixed post button and rebuilds that list when the shared
 * lifestream cache reports changes. onPostAdded and onRefresh only schedule a delayed task, each
 * event giving it a deadline one second ahead, so a burst of events can end in one rebuild.
 * refreshItems rebuilds the children, reusing each post's item by id, restores focus, cancels the
 * task and may notify the main view.
 */
package app.core;

import java.util.Enumeration;
import java.util.Vector;

import app.core.com.ebuddy.messenger.Controller;
import app.core.com.ebuddy.messenger.Resources;

/**
 * Lifestream component.
 */
final public class LifestreamScreen
	extends ItemPanel
{
	private LifestreamCache session;
	/**
	 * Null when no refresh is pending; cancelRefresh sets it back to null so the next event starts
	 * a new task.
	 */
	private DelayedTask refresher;
	/**
	 * Posts added since the last rebuild; it drives both the early refresh and the notification.
	 */
	private int newPosts;
	private MainView view;
	private ActionButton postButton;
	/**
	 * Rebuilds so far; while it is 0 a large batch skips the one-second wait.
	 */
	private int updateCount;

	public LifestreamScreen(
		String namespace, MainView view, BackgroundRenderer renderer)
	{
		super(namespace, renderer);
		this.newPosts = 0;
		this.setStyle(1);
		this.setScrollable(true);
		this.view = view;
		this.session = Controller.getInstance().getLifestream();
		this.session.setListener(this);
		Resources resources = Resources.getInstance();
		this.postButton = new ActionButton("post_lifestream_button",
			resources.getText("%TXT_WHATS_ON_MIND%"), Controller.getInstance().getBackground());
		this.postButton.setFocusable(true);
		this.postButton.setBackgroundColor(0x999999);
		this.postButton.setTextColor(0x000000);
		this.postButton.refreshStyle();
		this.addItem(this.postButton);
	}

	public synchronized void onPostAdded()
	{
		this.newPosts++;
		this.scheduleRefresh();
	}

	public synchronized void onRefresh()
	{
		this.scheduleRefresh();
	}

	private synchronized void refreshItems()
	{
		this.updateCount++;
		Post selectedPost = null;
		UiItem current = Controller.getInstance().getDisplay().getFocused();
		if ((current != null) && ((current instanceof PostItem)))
		{
			selectedPost = ((PostItem)current).getPost();
		}
		current = null;

		Enumeration lifestream = this.session.getPosts().elements();
		BackgroundRenderer background = Controller.getInstance().getBackground();
		Vector v = new Vector();
		while (lifestream.hasMoreElements())
		{
			Post post = (Post)lifestream.nextElement();
			// Items are cached by post id in the session, so an existing post keeps its item
			// across rebuilds.
			PostItem panel = this.session.getItem(post.getId());
			if (panel == null)
			{
				panel = new PostPanel(post, background);
				this.session.putItem(post.getId(), panel);
			}
			if (post.equals(selectedPost))
			{
				current = panel;
			}
			v.addElement(panel);
		}
		this.removeAll();
		this.addItem(this.postButton);
		for (int i = 0; i < v.size(); i++)
		{
			this.addItem((UiItem)v.elementAt(i));
		}
		this.layout();
		// With no remembered post, focus goes to the first child, which is always the post button.
		if ((current == null) && (!this.getItems().isEmpty()))
		{
			current = (UiItem)this.getItems().firstElement();
		}
		Controller.getInstance().getDisplay().setFocused(current);
		this.cancelRefresh();
		// Only one or two new posts trigger the notice; with 4 the list rebuilds silently, and the
		// counter resets either way.
		if ((this.newPosts > 0) && (this.newPosts < 3))
		{
			this.view.notifyNewPosts();
		}
		this.newPosts = 0;
	}//end refreshItems

	private synchronized void scheduleRefresh()
	{
		long time = System.currentTimeMillis() + 1000;
		if (this.refresher == null)
		{
			this.refresher = new DelayedTask(new RefreshTask(this));
			this.refresher.schedule(time);
			this.refresher.start();
		}
		else if ((this.updateCount == 0) && (this.newPosts > 5))
		{
			// Before the first rebuild, more than 5 new posts are scheduled for now instead of one
			// second ahead.
			this.refresher.schedule(System.currentTimeMillis());
		}
		else
		{
			this.refresher.schedule(time);
		}
	}

	private synchronized void cancelRefresh()
	{
		if (this.refresher != null)
		{
			this.refresher.cancel();
			this.refresher = null;
		}
	}//end cancelRefresh

	static void refresh(LifestreamScreen screen)
	{
		screen.refreshItems();
	}
}

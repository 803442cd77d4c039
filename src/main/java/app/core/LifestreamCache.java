package app.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The lifestream's posts by id, and the panels made for them.
 */
public final class LifestreamCache
{
	private final Hashtable posts = new Hashtable();
	private final Hashtable items = new Hashtable();
	private final ItemComparator order = new ByTimeComparator();
	private LifestreamScreen listener;

	public void setListener(LifestreamScreen listener)
	{
		this.listener = listener;
	}

	/**
	 * Takes a post from the server or the phone: a new id is added, a known id with another text
	 * replaces the post and drops its panel. The listener hears of either after the change.
	 */
	public void update(Post post)
	{
		boolean added;
		synchronized (this)
		{
			Post old = (Post) this.posts.get(post.getId());
			if (old != null && old.getText().equals(post.getText()))
			{
				return;
			}
			added = old == null;
			this.posts.put(post.getId(), post);
			this.items.remove(post.getId());
		}
		if (added)
		{
			this.listener.onPostAdded();
		}
		else
		{
			this.listener.onRefresh();
		}
	}

	/**
	 * All posts, sorted by the comparator.
	 */
	public synchronized Vector getPosts()
	{
		Vector sorted = new Vector();
		for (Enumeration e = this.posts.elements(); e.hasMoreElements();)
		{
			Object post = e.nextElement();
			int i = sorted.size();
			while (i > 0 && this.order.compare(sorted.elementAt(i - 1), post) > 0)
			{
				i--;
			}
			sorted.insertElementAt(post, i);
		}
		return sorted;
	}

	public synchronized PostItem getItem(String id)
	{
		return (PostItem) this.items.get(id);
	}

	public synchronized void putItem(String id, PostItem item)
	{
		this.items.put(id, item);
	}
}

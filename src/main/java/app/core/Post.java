package app.core;

/**
 * A lifestream post. Two posts with the same id are the same post, whatever their text.
 */
public final class Post
{
	private final String id;
	private final long time;
	private final String text;

	public Post(String id, long time, String text)
	{
		this.id = id;
		this.time = time;
		this.text = text;
	}

	public String getId()
	{
		return this.id;
	}

	public long getTime()
	{
		return this.time;
	}

	public String getText()
	{
		return this.text;
	}

	public boolean equals(Object other)
	{
		return (other instanceof Post) && ((Post) other).id.equals(this.id);
	}

	public int hashCode()
	{
		return this.id.hashCode();
	}
}

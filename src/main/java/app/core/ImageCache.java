package app.core;

/**
 * Static state that Static clears and sets up again under id 30; nothing else in the program uses it.
 */
public final class ImageCache
{
	public static ImageCache instance;

	static
	{
		Static.regClass(30);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

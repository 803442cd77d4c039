package app.core;

/**
 * Static state that Static clears and sets up again under id 30; no job of the program uses it.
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

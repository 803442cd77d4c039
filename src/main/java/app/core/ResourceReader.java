package app.core;

/**
 * Static state that Static clears and sets up again under id 18; nothing else in the program uses it.
 */
public final class ResourceReader
{
	public static ResourceReader instance;

	static
	{
		Static.regClass(18);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

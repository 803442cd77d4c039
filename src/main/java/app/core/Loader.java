package app.core;

/**
 * Static state that Static clears and sets up again under id 19; nothing else in the program uses it.
 */
public final class Loader
{
	public static Loader instance;

	static
	{
		Static.regClass(19);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

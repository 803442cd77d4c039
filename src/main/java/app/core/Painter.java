package app.core;

/**
 * Static state that Static clears and sets up again under id 16; nothing else in the program uses it.
 */
public final class Painter
{
	public static Painter instance;

	static
	{
		Static.regClass(16);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

package app.core;

/**
 * Static state that Static clears and sets up again under id 22; nothing else in the program uses it.
 */
public final class Popup
{
	public static Popup instance;

	static
	{
		Static.regClass(22);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

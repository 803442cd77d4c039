package app.core;

/**
 * Static state that Static clears and sets up again under id 20; nothing else in the program uses it.
 */
public final class Settings
{
	public static Settings instance;

	static
	{
		Static.regClass(20);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

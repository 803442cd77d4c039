package app.core;

/**
 * Static state that Static clears and sets up again under id 15; nothing else in the program uses it.
 */
public final class Registry
{
	public static Registry instance;

	static
	{
		Static.regClass(15);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

package app.core;

/**
 * Static state that Static clears and sets up again under id 23; nothing else in the program uses it.
 */
public final class Caret
{
	public static Caret instance;

	static
	{
		Static.regClass(23);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

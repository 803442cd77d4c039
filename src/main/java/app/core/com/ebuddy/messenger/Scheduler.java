package app.core.com.ebuddy.messenger;

/**
 * Static state that Static clears and sets up again under id 8; nothing else in the program uses it.
 */
public final class Scheduler
{
	public static Scheduler instance;

	static
	{
		app.core.Static.regClass(8);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

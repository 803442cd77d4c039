package app.core.com.ebuddy.messenger;

/**
 * Static state that Static clears and sets up again under id 5; nothing else in the program uses it.
 */
public final class DataStore
{
	public static DataStore instance;

	static
	{
		app.core.Static.regClass(5);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

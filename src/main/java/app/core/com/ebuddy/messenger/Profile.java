package app.core.com.ebuddy.messenger;

/**
 * Static state that Static clears and sets up again under id 11; nothing else in the program uses it.
 */
public final class Profile
{
	public static Profile instance;

	static
	{
		app.core.Static.regClass(11);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

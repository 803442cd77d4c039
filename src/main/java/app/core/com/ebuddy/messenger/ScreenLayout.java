package app.core.com.ebuddy.messenger;

/**
 * Static state that Static clears and sets up again under id 3; nothing else in the program uses it.
 */
public final class ScreenLayout
{
	public static ScreenLayout instance;

	static
	{
		app.core.Static.regClass(3);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

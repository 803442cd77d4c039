package app.core.com.ebuddy.messenger;

/**
 * Static state that Static clears and sets up again under id 2; nothing else in the program uses it.
 */
public final class ContentRenderer
{
	public static ContentRenderer instance;

	static
	{
		app.core.Static.regClass(2);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

package app.core.com.ebuddy.messenger;

import java.util.Hashtable;

/**
 * Static state that Static clears and sets up again under id 0; nothing else in the program uses it.
 */
public final class Bootstrap
{
	public static Hashtable config;
	public static Hashtable properties;

	static
	{
		app.core.Static.regClass(0);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

package app.core.com.ebuddy.messenger;

import java.util.Vector;

/**
 * Static state that Static clears and sets up again under id 12; nothing else in the program uses it.
 */
public final class EventDispatcher
{
	public static Vector listeners;

	static
	{
		app.core.Static.regClass(12);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

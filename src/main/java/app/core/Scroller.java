package app.core;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Static state that Static clears and sets up again under id 21; nothing else in the program uses it.
 */
public final class Scroller
{
	public static Hashtable cache;
	public static Vector pool;

	static
	{
		Static.regClass(21);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

package app.core.com.ebuddy.messenger;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Static state that Static clears and sets up again under id 1; nothing else in the program uses it.
 */
public final class ContentCache
{
	public static int count;
	public static Hashtable entries;
	public static String[] keys;
	public static Object[] values;
	public static Image[] images;
	public static String[] names;
	public static byte[] buffer;

	static
	{
		app.core.Static.regClass(1);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

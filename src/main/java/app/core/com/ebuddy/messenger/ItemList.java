package app.core.com.ebuddy.messenger;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Static state that Static clears and sets up again under id 9; nothing else in the program uses it.
 */
public final class ItemList
{
	public static int count;
	public static Vector items;
	public static Image[] icons;
	public static String[] labels;
	public static int[] values;
	public static boolean[] states;
	public static Hashtable cache;
	public static byte[] buffer;

	static
	{
		app.core.Static.regClass(9);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

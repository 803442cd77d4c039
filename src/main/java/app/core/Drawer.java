package app.core;

import javax.microedition.lcdui.Image;

/**
 * Static state that Static clears and sets up again under id 24; nothing else in the program uses it.
 */
public final class Drawer
{
	public static Drawer instance;
	public static Image buffer;

	static
	{
		Static.regClass(24);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

package app.core;

import javax.microedition.lcdui.Image;

/**
 * Static state that Static clears and sets up again under id 27; nothing else in the program uses it.
 */
public final class MessageBox
{
	public static String title;
	public static String message;
	public static Image icon;
	public static String[] buttons;

	static
	{
		Static.regClass(27);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

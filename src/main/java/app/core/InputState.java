package app.core;

/**
 * Static state that Static clears and sets up again under id 17; nothing else in the program uses it.
 */
public final class InputState
{
	public static int keyCode;
	public static int keyRepeat;
	public static boolean pressed;
	public static int lastKey;
	public static boolean released;

	static
	{
		Static.regClass(17);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

package app.core;

/**
 * The screen and keys of the phone, as the main view last saw them.
 */
public final class DeviceInfo
{
	public static int width;
	public static int height;
	public static int leftKey;
	public static int rightKey;
	public static boolean hasPointer;
	public static boolean fullScreen;
	public static boolean landscape;

	static
	{
		Static.regClass(31);
		cinitclone();
	}

	public static void cinitclone()
	{
		leftKey = -6;
		rightKey = -7;
	}
}

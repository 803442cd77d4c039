package app.core;

/**
 * Counts the posts made on this phone; the count gives each its id.
 */
public final class Counter
{
	public static int value;

	static
	{
		Static.regClass(14);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

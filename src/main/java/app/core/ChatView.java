package app.core;

/**
 * Static state that Static clears and sets up again under id 29; nothing else in the program uses it.
 */
public final class ChatView
{
	public static ChatView instance;

	static
	{
		Static.regClass(29);
		cinitclone();
	}

	public static void cinitclone()
	{
	}
}

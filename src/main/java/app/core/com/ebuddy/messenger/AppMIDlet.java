package app.core.com.ebuddy.messenger;

import javax.microedition.midlet.MIDlet;

import app.core.HandlerCanvas;
import app.core.HandlerUIIFace;
import app.core.Static;

/**
 * The program's start: the settings screen first, then the messenger.
 */
public final class AppMIDlet extends MIDlet
	implements HandlerUIIFace
{
	public static AppMIDlet instance;
	public static boolean running;

	static
	{
		Static.regClass(6);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	protected void startApp()
	{
		if (!running)
		{
			running = true;
			instance = this;
			new HandlerCanvas(this);
		}
	}

	protected void pauseApp()
	{
	}

	/**
	 * Resets the static state of every registered class, so that a next start begins clean.
	 */
	protected void destroyApp(boolean unconditional)
	{
		new Static();
	}

	/**
	 * Called when the settings are saved: opens the messenger.
	 */
	public void handle()
	{
		Controller.getInstance().show(this);
	}

	public void exit()
	{
		this.destroyApp(true);
		this.notifyDestroyed();
	}
}

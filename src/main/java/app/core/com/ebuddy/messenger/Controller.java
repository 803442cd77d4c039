package app.core.com.ebuddy.messenger;

import javax.microedition.lcdui.Display;

import app.core.BackgroundRenderer;
import app.core.LifestreamCache;
import app.core.MainView;
import app.core.Static;

/**
 * Holds the messenger's shared parts: the lock that layout and paint run under, the background, the
 * lifestream and the main view.
 */
public final class Controller
{
	public static Controller instance;
	private final Object lock = new Object();
	private final BackgroundRenderer background = new BackgroundRenderer();
	private final LifestreamCache lifestream = new LifestreamCache();
	private MainView display;

	static
	{
		Static.regClass(7);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static Controller getInstance()
	{
		if (instance == null)
		{
			instance = new Controller();
		}
		return instance;
	}

	public Object getLock()
	{
		return this.lock;
	}

	public BackgroundRenderer getBackground()
	{
		return this.background;
	}

	public LifestreamCache getLifestream()
	{
		return this.lifestream;
	}

	public MainView getDisplay()
	{
		return this.display;
	}

	/**
	 * Shows the main view, and the first time makes it and starts polling the server.
	 */
	public void show(AppMIDlet midlet)
	{
		if (this.display == null)
		{
			this.display = new MainView(midlet);
			ServerConnection.getInstance().start();
		}
		Display.getDisplay(midlet).setCurrent(this.display);
	}
}

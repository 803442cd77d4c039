package app.core;

import app.core.com.ebuddy.messenger.Controller;

/**
 * Refreshes the lifestream under the controller's lock, so no paint sees half a list.
 */
public final class RefreshTask
	implements Runnable
{
	private final LifestreamScreen screen;

	RefreshTask(LifestreamScreen screen)
	{
		this.screen = screen;
	}

	public void run()
	{
		synchronized (Controller.getInstance().getLock())
		{
			LifestreamScreen.refresh(this.screen);
		}
	}
}

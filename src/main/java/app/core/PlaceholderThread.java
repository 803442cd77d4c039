/*
 * Sets the owner's default picture from the /no_dp.png resource under the owner's lock, then lays
 * out its container under the controller lock if it has one. A read failure ends the thread with
 * no image set.
 */
package app.core;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import app.core.com.ebuddy.messenger.Controller;

final public class PlaceholderThread extends Thread
{
	private final DisplayPicture owner;

	PlaceholderThread(DisplayPicture owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			synchronized (this.owner)
			{
				DisplayPicture.setDefaultImage(this.owner, Image.createImage("/no_dp.png"));
			}

			synchronized (Controller.getInstance().getLock())
			{
				if (this.owner.getContainer() != null)
				{
					this.owner.getContainer().layout();
				}
			}
		}
		catch (IOException e)
		{
		}
	}
}

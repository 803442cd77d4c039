/*
 * Loads one display picture in the background: fetches the owner's URL, decodes the bytes and
 * scales the image to the owner's size on both sides before storing it with that URL. Decode,
 * network and security failures report onLoadFailed, and finishLoading runs in every case.
 */
package app.core;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import app.core.com.ebuddy.messenger.Resources;

final public class ImageLoadThread extends Thread
{
	private final DisplayPicture owner;

	ImageLoadThread(DisplayPicture owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		String url = DisplayPicture.getUrl(this.owner);

		try
		{
			byte data[] = HttpLoader.load(url, false);
			DisplayPicture.setImage(this.owner, Resources.scaleImage(
				Image.createImage(data, 0, data.length),
				DisplayPicture.getSize(this.owner), DisplayPicture.getSize(this.owner)), url);
		}
		catch (IllegalArgumentException e)
		{
			this.owner.onLoadFailed(url);
		}
		catch (IOException e)
		{
			this.owner.onLoadFailed(url);
		}
		catch (SecurityException e)
		{
			this.owner.onLoadFailed(url);
		}
		finally
		{
			DisplayPicture.finishLoading(this.owner);
		}
	}
}

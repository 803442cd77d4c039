package app.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.com.ebuddy.messenger.Controller;

/**
 * A contact's picture: the placeholder until the picture at its URL has been loaded and scaled.
 */
public final class DisplayPicture
{
	private final Cell cell;
	private final String url;
	private final int size;
	private Image image, defaultImage;

	DisplayPicture(Cell cell, String url, int size)
	{
		this.cell = cell;
		this.url = url;
		this.size = size;
		new PlaceholderThread(this).start();
		if (url != null)
		{
			new ImageLoadThread(this).start();
		}
	}

	public ItemPanel getContainer()
	{
		return this.cell.getContainer();
	}

	static String getUrl(DisplayPicture owner)
	{
		return owner.url;
	}

	static int getSize(DisplayPicture owner)
	{
		return owner.size;
	}

	static void setDefaultImage(DisplayPicture owner, Image image)
	{
		owner.defaultImage = image;
		repaint();
	}

	static void setImage(DisplayPicture owner, Image image, String url)
	{
		if (url.equals(owner.url))
		{
			owner.image = image;
		}
	}

	/**
	 * Shows what the load ended with: the picture, or still the placeholder.
	 */
	static void finishLoading(DisplayPicture owner)
	{
		repaint();
	}

	/**
	 * Repaints the main view, if the program has not exited meanwhile.
	 */
	private static void repaint()
	{
		MainView view = Controller.getInstance().getDisplay();
		if (view != null)
		{
			view.repaint();
		}
	}

	/**
	 * The placeholder stays.
	 */
	void onLoadFailed(String url)
	{
		System.out.println("No picture at " + url);
	}

	void paint(Graphics g, int left, int top)
	{
		Image shown = this.image != null ? this.image : this.defaultImage;
		if (shown != null)
		{
			g.drawImage(shown, left, top, Graphics.TOP | Graphics.LEFT);
		}
	}
}

package app.core;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the area behind an item; -1 leaves it transparent.
 */
public final class BackgroundRenderer
{
	public void fill(Graphics g, int x, int y, int w, int h, int color)
	{
		if (color != -1)
		{
			g.setColor(color);
			g.fillRect(x, y, w, h);
		}
	}
}

package lib;

import javax.microedition.lcdui.Graphics;

/**
 * A canvas whose paint calls PAINT and whose keyPressed calls leyPressed.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas
{
	public abstract void PAINT(Graphics g);

	public abstract void leyPressed(int key);

	protected final void paint(Graphics g)
	{
		this.PAINT(g);
	}

	protected void keyPressed(int key)
	{
		this.leyPressed(key);
	}
}

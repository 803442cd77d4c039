/*
 * drawString walks the text from left to right: plain runs go straight to the Graphics, and each
 * token between backticks goes through drawIcon, with x moving on by each piece's width. Strip
 * images are loaded once per name into the table of the lazily created singleton.
 */
package app.core;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text in which `name.frames/index` tokens stand for icons: frame index of /name.png, cut
 * into frames columns.
 */
public final class Emoticons
{
	public static Emoticons instance;
	private final Hashtable images = new Hashtable();

	static
	{
		Static.regClass(28);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static Emoticons getInstance()
	{
		if (instance == null)
		{
			instance = new Emoticons();
		}
		return instance;
	}

	public void drawString(Graphics g, String text, int x, int y, Font font)
	{
		int start;
		// A lone backtick with no closing one ends the loop and is drawn as ordinary text.
		while ((start = text.indexOf('`')) != -1 && text.indexOf('`', start + 1) != -1)
		{
			int end = text.indexOf('`', start + 1);
			String part = text.substring(0, start);
			g.drawString(part, x, y, Graphics.TOP | Graphics.LEFT);
			x += font.stringWidth(part);
			x += this.drawIcon(g, text.substring(start + 1, end), x, y, font.getHeight());
			text = text.substring(end + 1);
		}
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws one icon token centred on a line of the given height and returns its width.
	 */
	private int drawIcon(Graphics g, String token, int x, int y, int lineHeight)
	{
		int dot = token.indexOf('.'), slash = token.indexOf('/');
		String name = token.substring(0, dot);
		Image image = (Image) this.images.get(name);
		if (image == null)
		{
			try
			{
				image = Image.createImage("/" + name + ".png");
			}
			catch (java.io.IOException e)
			{
				// A missing image draws nothing and takes no width; nothing is cached, so the next
				// call tries to load it again.
				return 0;
			}
			this.images.put(name, image);
		}
		// For example, token smile.4/2 on a 64-pixel-wide strip gives frames 16 wide, and frame 2
		// starts at pixel 32.
		int w = image.getWidth() / Integer.parseInt(token.substring(dot + 1, slash));
		int index = Integer.parseInt(token.substring(slash + 1));
		int top = y + (lineHeight - image.getHeight()) / 2;
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, top, w, image.getHeight());
		// Shifting the strip left by index times w lines the chosen frame up with x, and the clip
		// hides the other frames.
		g.drawImage(image, x - index * w, top, Graphics.TOP | Graphics.LEFT);
		// The caller's clip is put back so that later drawing is not cut to the icon.
		g.setClip(cx, cy, cw, ch);
		return w;
	}
}

package app.core;

import javax.microedition.lcdui.Font;

/**
 * The style of an item: the background colour and font of its style number.
 */
public final class Theme
{
	public static Theme instance;
	public static int[] colors;
	public static Font[] fonts;
	private final int index;

	static
	{
		Static.regClass(26);
		cinitclone();
	}

	Theme(int index)
	{
		this.index = index;
	}

	/**
	 * Style 1 is the lifestream and style 13 an expandable panel; every other style is plain white.
	 */
	public static void cinitclone()
	{
		colors = new int[14];
		fonts = new Font[14];
		for (int i = 0; i < colors.length; i++)
		{
			colors[i] = 0xffffff;
			fonts[i] = ItemPanel.defaultFont;
		}
		colors[1] = 0xe8eef4;
		colors[13] = 0xd8e0e8;
		instance = new Theme(0);
	}

	public Font getFont()
	{
		return fonts[this.index];
	}

	public int getColor()
	{
		return colors[this.index];
	}
}

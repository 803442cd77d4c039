package app.core;

import javax.microedition.lcdui.Font;

import app.core.com.ebuddy.messenger.TextWrapper;

/**
 * The texts of a cell's rows.
 */
public final class CellText
{
	/**
	 * Row 0 of a cell: cut to one line of view pixels when oneLine is true, else wrapped.
	 */
	public static Object[] format(Cell model, int view, boolean oneLine)
	{
		Font font = model.getStyle().getFont();
		String text = model.getText();
		if (!oneLine)
		{
			return new TextWrapper(text, font).wrap(true);
		}
		if (font.stringWidth(text) > view)
		{
			while (text.length() > 0 && font.stringWidth(text + "...") > view)
			{
				text = text.substring(0, text.length() - 1);
			}
			text += "...";
		}
		return new String[]
		{
			text
		};
	}

	/**
	 * The description row of a contact: where it is on, with a leading " via " when full.
	 */
	public static String describe(ContactCell cell, boolean full)
	{
		return (full ? " via " : "") + cell.getSource();
	}
}

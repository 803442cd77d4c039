package app.core.com.ebuddy.messenger;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import app.core.ContactCell;
import app.core.DeviceInfo;

/**
 * Wraps a text to the width of a cell's text column on this screen.
 */
public final class TextWrapper
{
	private final String text;
	private final Font font;

	public TextWrapper(String text, Font font)
	{
		this.text = text;
		this.font = font;
	}

	/**
	 * The lines; with words true a line breaks after the last space that fits, where there is one.
	 */
	public String[] wrap(boolean words)
	{
		int width = DeviceInfo.width - ContactCell.PICTURE_SIZE - 12;
		Vector lines = new Vector();
		String rest = this.text;
		while (rest.length() > 0)
		{
			int end = 1;
			while (end < rest.length() && this.font.stringWidth(rest.substring(0, end + 1)) <= width)
			{
				end++;
			}
			int space = rest.lastIndexOf(' ', end);
			if (words && end < rest.length() && space > 0)
			{
				end = space + 1;
			}
			lines.addElement(rest.substring(0, end));
			rest = rest.substring(end);
		}
		String result[] = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}

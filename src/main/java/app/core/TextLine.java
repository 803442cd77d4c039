/*
 * A single-line item whose height is one font line plus padding above and below, whatever its
 * width. paint draws the UiItem background first, then the text through the Emoticons singleton.
 */
package app.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One line of text; icon tokens in backticks are drawn as icons.
 */
public class TextLine extends UiItem
{
	private String text;

	public TextLine(String namespace, String text, BackgroundRenderer renderer)
	{
		super(namespace, renderer);
		this.text = text;
	}

	/**
	 * setText does not lay the item out again; the height depends only on the font, so it stays
	 * right.
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return this.text;
	}

	public void layout()
	{
		this.contentHeight = this.getStyle().getFont().getHeight();
		this.height = this.contentHeight + 2 * this.padding;
	}

	public void paint(Graphics g, int left, int top, UiItem focused)
	{
		super.paint(g, left, top, focused);
		Font font = this.getStyle().getFont();
		g.setFont(font);
		Emoticons.getInstance().drawString(g, this.text, left + this.padding, top + this.padding, font);
	}
}

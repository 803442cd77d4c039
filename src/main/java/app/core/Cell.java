package app.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An item that shows the text rows of its RowCache; a plain cell has its whole text as row 0.
 */
public class Cell extends UiItem
{
	final RowCache rows;
	private final String text;
	int textLeft;

	public Cell(String namespace, String text, BackgroundRenderer renderer)
	{
		super(namespace, renderer);
		this.text = text;
		this.rows = new RowCache(this);
		this.setFocusable(true);
	}

	public String getText()
	{
		return this.text;
	}

	int textWidth()
	{
		return this.width - this.textLeft - 2 * this.padding;
	}

	Object[][] getRows()
	{
		return new Object[][]
		{
			this.rows.get(this.textWidth(), false, 0)
		};
	}

	/**
	 * Builds the rows again for the new width; the height is that of all their lines.
	 */
	public void layout()
	{
		this.rows.reset();
		Object rows[][] = this.getRows();
		int lines = 0;
		for (int i = 0; i < rows.length; i++)
		{
			lines += rows[i].length;
		}
		this.contentHeight = lines * this.getStyle().getFont().getHeight();
		this.height = this.contentHeight + 2 * this.padding;
	}

	public void paint(Graphics g, int left, int top, UiItem focused)
	{
		super.paint(g, left, top, focused);
		Object rows[][] = this.getRows();
		left += this.textLeft + this.padding;
		top += this.padding;
		Font font = this.getStyle().getFont();
		g.setFont(font);
		for (int i = 0; i < rows.length; i++)
		{
			for (int j = 0; j < rows[i].length; j++)
			{
				g.drawString((String) rows[i][j], left, top, Graphics.TOP | Graphics.LEFT);
				top += font.getHeight();
			}
		}
	}
}

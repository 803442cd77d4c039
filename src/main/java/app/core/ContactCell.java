package app.core;

import javax.microedition.lcdui.Graphics;

/**
 * A contact: the picture on the left, then its name line, wrapped status and wrapped description.
 */
public final class ContactCell extends Cell
{
	public static final int PICTURE_SIZE = 24;
	private final String status;
	private final String source;
	private final DisplayPicture picture;

	public ContactCell(String name, String status, String source, String pictureUrl,
		BackgroundRenderer renderer)
	{
		super("contact_cell", name, renderer);
		this.status = status;
		this.source = source;
		this.textLeft = PICTURE_SIZE + 4;
		this.picture = new DisplayPicture(this, pictureUrl, PICTURE_SIZE);
	}

	public String getStatusText()
	{
		return this.status;
	}

	public String getSource()
	{
		return this.source;
	}

	public void layout()
	{
		super.layout();
		if (this.contentHeight < PICTURE_SIZE)
		{
			this.contentHeight = PICTURE_SIZE;
			this.height = this.contentHeight + 2 * this.padding;
		}
	}

	public void paint(Graphics g, int left, int top, UiItem focused)
	{
		super.paint(g, left, top, focused);
		this.picture.paint(g, left + this.padding, top + this.padding);
	}

	/**
	 * The name line cut to one line, then the wrapped status and description.
	 */
	Object[][] getRows()
	{
		int view = this.textWidth();
		return new Object[][]
		{
			this.rows.get(view, true, 0), this.rows.get(view, true, 1), this.rows.get(view, true, 2)
		};
	}
}

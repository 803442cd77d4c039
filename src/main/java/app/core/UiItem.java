package app.core;

import javax.microedition.lcdui.Graphics;

/**
 * An item of the main view, placed by its container at x, y relative to the container's top left.
 */
public class UiItem
{
	int x, y, width, height, contentHeight, padding = 2;
	int backgroundColor = -1, textColor = 0, border = 0;
	final String namespace;
	final BackgroundRenderer renderer;
	private boolean focusable;
	private ItemPanel container;
	private Theme style = Theme.instance;

	public UiItem(String namespace, BackgroundRenderer renderer)
	{
		this.namespace = namespace;
		this.renderer = renderer;
	}

	public void setFocusable(boolean focusable)
	{
		this.focusable = focusable;
	}

	public boolean isFocusable()
	{
		return this.focusable;
	}

	public void setBackgroundColor(int color)
	{
		this.backgroundColor = color;
	}

	public void setTextColor(int color)
	{
		this.textColor = color;
	}

	public void setBorder(int border)
	{
		this.border = border;
	}

	public void setStyle(int style)
	{
		this.style = new Theme(style);
	}

	public Theme getStyle()
	{
		return this.style;
	}

	public ItemPanel getContainer()
	{
		return this.container;
	}

	void setContainer(ItemPanel container)
	{
		this.container = container;
	}

	/**
	 * Sets the width and lays the item out for it.
	 */
	public void setWidth(int w)
	{
		this.width = w;
		this.layout();
	}

	public void setHeight(int h)
	{
		this.height = h;
	}

	/**
	 * Works out contentHeight and height for the current width.
	 */
	public void layout()
	{
	}

	/**
	 * Fire on the focused item.
	 */
	public void fire()
	{
	}

	/**
	 * Paints the background, the border and, on the focused item, the focus frame.
	 */
	public void paint(Graphics g, int left, int top, UiItem focused)
	{
		this.renderer.fill(g, left, top, this.width, this.height,
			this.backgroundColor == -1 ? this.style.getColor() : this.backgroundColor);
		if (this.border > 0)
		{
			g.setColor(0x888888);
			g.drawRect(left, top, this.width - 1, this.height - 1);
		}
		if (focused == this)
		{
			g.setColor(0xff0000);
			g.drawRect(left, top, this.width - 1, this.height - 1);
		}
		g.setColor(this.textColor);
	}
}

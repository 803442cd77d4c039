package app.core;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Stacks its items from top to bottom. A scrollable panel keeps its own scroll offset over a view
 * of viewHeight pixels.
 */
public class ItemPanel extends UiItem
{
	public static int instanceCount;
	public static Font defaultFont;
	private final Vector items = new Vector();
	boolean bordered = true, scrollable;
	int spacing = 2, totalHeight, scroll, viewHeight;

	static
	{
		Static.regClass(25);
		cinitclone();
	}

	public ItemPanel(String namespace, BackgroundRenderer renderer)
	{
		super(namespace, renderer);
		instanceCount++;
	}

	public static void cinitclone()
	{
		defaultFont = Font.getDefaultFont();
	}

	public void addItem(UiItem item)
	{
		this.items.addElement(item);
		item.setContainer(this);
	}

	public void removeItem(UiItem item)
	{
		this.items.removeElement(item);
	}

	public void removeAll()
	{
		this.items.removeAllElements();
	}

	public Vector getItems()
	{
		return this.items;
	}

	public void setScrollable(boolean scrollable)
	{
		this.scrollable = scrollable;
	}

	public void layout()
	{
		int top = this.padding;
		for (int i = 0; i < this.items.size(); i++)
		{
			UiItem item = (UiItem) this.items.elementAt(i);
			item.x = this.padding;
			item.y = top;
			item.setWidth(this.width - 2 * this.padding);
			top += item.height + this.spacing;
		}
		this.totalHeight = top + this.padding;
		this.contentHeight = this.totalHeight;
		this.height = this.totalHeight;
	}

	/**
	 * Scrolls a scrollable panel as little as needs be to bring the offset into view; any other
	 * panel stays put.
	 */
	public void scrollTo(int fromTop)
	{
		if (!this.scrollable)
		{
			return;
		}
		if (fromTop < this.scroll)
		{
			this.scroll = fromTop;
		}
		else if (fromTop > this.scroll + this.viewHeight)
		{
			this.scroll = fromTop - this.viewHeight;
		}
	}

	/**
	 * Returns true when the key is not used here and goes on to the container.
	 */
	public boolean handleKey(int key, int action)
	{
		return true;
	}

	public void paint(Graphics g, int left, int top, UiItem focused)
	{
		super.paint(g, left, top, focused);
		if (this.bordered)
		{
			g.setColor(0x888888);
			g.drawRect(left, top, this.width - 1, this.height - 1);
		}
		for (int i = 0; i < this.items.size(); i++)
		{
			UiItem item = (UiItem) this.items.elementAt(i);
			item.paint(g, left + item.x, top + item.y, focused);
		}
	}
}

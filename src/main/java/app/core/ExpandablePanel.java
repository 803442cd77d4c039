/*
 * Shows a collapsible section: a focusable title row that is always the first child, and a content
 * group attached as the second child only while expanded. Items added from outside go into the
 * content group, and the title text is rebuilt after each change. setExpanded and the left and
 * right keys toggle the state, then recompute the panel height from the title and, when open, the
 * content.
 */
package app.core;

import javax.microedition.lcdui.Canvas;

import app.core.com.ebuddy.messenger.Controller;

final public class ExpandablePanel
	extends ItemPanel
{
	/**
	 * False at construction, so the content group stays detached until the first expand.
	 */
	private boolean expanded;
	private final TextLine titleItem;
	private final ItemPanel contentPanel;
	private String title;
	/**
	 * Count shown in the title; -1 means the content group's actual size is shown.
	 */
	private int itemCount = -1;
	private boolean showCount;

	public ExpandablePanel(String namespace, String title, BackgroundRenderer renderer)
	{
		super(namespace, renderer);
		this.title = title;
		this.showCount = true;
		this.bordered = false;
		this.padding = 0;
		this.spacing = 0;
		this.titleItem = new PanelTitle(this, "ex_panel_title_name", title);
		this.titleItem.setFocusable(true);
		this.titleItem.setBackgroundColor(0);
		this.titleItem.setTextColor(0xffffff);
		this.titleItem.setBorder(0);
		this.titleItem.padding = 4;
		super.addItem(this.titleItem);
		// The group is created but not added, which keeps a new panel collapsed.
		this.contentPanel = new ItemGroup(renderer);
		this.contentPanel.setFocusable(false);
		this.setStyle(13);
		this.updateTitle();
	}//end constructor

	public boolean isExpanded()
	{
		return this.expanded;
	}//end isExpanded

	public void setExpanded(boolean expand)
	{
		this.expanded = expand;
		// Focus moves to the title first, so it does not stay on an item inside content that is
		// about to be removed.
		Controller.getInstance().getDisplay().setFocused(this.titleItem);
		if (expand)
		{
			// The contains check keeps a repeated expand from adding the group twice.
			if (!this.getItems().contains(this.contentPanel))
			{
				super.addItem(this.contentPanel);
			}
		}
		else
		{
			this.removeItem(this.contentPanel);
		}
		this.updateTitle();
		this.updateLayout();
		// The container is laid out again because this panel's height has just changed.
		this.getContainer().layout();
		if (expand)
		{
			// Scrolls to the middle of the title row; >> 1 halves its height, so y 0 and height 20
			// give 10.
			this.scrollTo(this.titleItem.y + (this.titleItem.height >> 1));
		}
	}//end setExpanded

	public boolean handleKey(int key, int action)
	{
		// Left collapses and right expands. When they do, the key is reported as not passed on.
		if ((action == Canvas.LEFT) && this.expanded)
		{
			this.setExpanded(false);
			return false;
		}
		if ((action == Canvas.RIGHT) && !this.expanded)
		{
			this.setExpanded(true);
			return false;
		}
		return super.handleKey(key, action);
	}//end handleKey

	public void setWidth(int w)
	{
		super.setWidth(w);
		this.layout();
		this.updateLayout();
	}//end setWidth

	public void addItem(UiItem textitem)
	{
		// Items go into the group, not this panel, so the title row stays first.
		this.contentPanel.addItem(textitem);
		this.updateTitle();
		// Height depends on the content only while expanded; a collapsed panel needs just the
		// title update.
		if (this.expanded)
		{
			this.updateLayout();
		}
	}//end addItem

	private void updateTitle()
	{
		// Picks one of three marker strings: one for empty content, and for non-empty content one
		// each for expanded and collapsed.
		String title = ! this.contentPanel.getItems().isEmpty() ? (this.expanded == true ? "`itree.3/1`" : "`itree.3/0`")
			: "`itree.3/2`";
		title += " " + this.title;
		if (this.showCount)
		{
			title += " ("
				+ (this.itemCount == -1 ? this.contentPanel.getItems().size()
					: this.itemCount) + ")";
		}
		this.titleItem.setText(title);
	}//end updateTitle

	private void updateLayout()
	{
		// Example: content totalHeight 60 and title contentHeight 20 give contentTop 64,
		// contentHeight 84 and panel height 88; collapsed, the same title gives 0, 20 and 24.
		int contentTop = 0;
		if (this.expanded)
		{
			this.contentPanel.layout();
			contentTop = this.contentPanel.totalHeight + 4;
		}
		this.contentPanel.setHeight(contentTop);
		this.contentHeight = contentTop + this.titleItem.contentHeight;
		this.setHeight(this.contentHeight + 4);
	}//end updateLayout

	public void scrollTo(int fromTop)
	{
		// fromTop is relative to this panel; adding the panel's y and the container's y gives the
		// position passed to the container.
		int top = this.y + this.getContainer().y;
		this.getContainer().scrollTo(top + fromTop);
	}

	public void setItemCount(int count)
	{
		// Passing -1 returns to showing the content group's real size.
		this.itemCount = count;
		this.updateTitle();
	}//end setItemCount
}

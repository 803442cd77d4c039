package app.core;

/**
 * A plain panel with no border that holds a group of items.
 */
public final class ItemGroup extends ItemPanel
{
	public ItemGroup(BackgroundRenderer renderer)
	{
		super("item_group", renderer);
		this.bordered = false;
		this.padding = 0;
	}
}

package app.core;

/**
 * The title line of an ExpandablePanel; fire on it expands or collapses the panel.
 */
public final class PanelTitle extends TextLine
{
	private final ExpandablePanel owner;

	public PanelTitle(ExpandablePanel owner, String namespace, String title)
	{
		super(namespace, title, owner.renderer);
		this.owner = owner;
	}

	public void fire()
	{
		this.owner.setExpanded(!this.owner.isExpanded());
	}
}

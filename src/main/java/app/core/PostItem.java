package app.core;

/**
 * An item that shows a post.
 */
public abstract class PostItem extends Cell
{
	PostItem(String namespace, String text, BackgroundRenderer renderer)
	{
		super(namespace, text, renderer);
	}

	public abstract Post getPost();
}

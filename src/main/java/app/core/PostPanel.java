package app.core;

/**
 * A post in the lifestream: its text, wrapped.
 */
public final class PostPanel extends PostItem
{
	private final Post post;

	public PostPanel(Post post, BackgroundRenderer renderer)
	{
		super("post_panel", post.getText(), renderer);
		this.post = post;
		this.setBorder(1);
	}

	public Post getPost()
	{
		return this.post;
	}
}

package app.core;

/**
 * Orders two items: negative when the left one comes first, positive when the right one does.
 */
public interface ItemComparator
{
	int compare(Object left, Object right);
}

/*
 * Sorts posts newest first: compare subtracts the left post's time from the right's, so a later
 * right post yields 1.
 */
package app.core;

final public class ByTimeComparator
	implements ItemComparator
{
	ByTimeComparator()
	{
	}

	public int compare(Object left, Object right)
	{
		Post first = ((Post) left);
		Post second = ((Post) right);
		long diff = second.getTime() - first.getTime();

		return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
	}//end compare
}

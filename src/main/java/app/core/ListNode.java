/*
 * Link node whose next, prev and parent start at itself, forming a one-node ring.
 */
package app.core;

public final class ListNode
{
	ListNode next = this;
	ListNode prev = this;
	ListNode parent = this;
	Object value;
	boolean flag = false;
}

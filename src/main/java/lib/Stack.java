package lib;

import java.util.Vector;

/**
 * For each id in turn, clears the static state of the class with that id, then runs its static
 * setup again.
 */
public abstract class Stack
{
	public Stack(Vector ids)
	{
		for (int i = 0; i < ids.size(); i++)
		{
			int id = ((Integer) ids.elementAt(i)).intValue();
			this.clears(id);
			this.cinitclones(id);
		}
	}

	public abstract void clears(int classId);

	public abstract void cinitclones(int classId);
}

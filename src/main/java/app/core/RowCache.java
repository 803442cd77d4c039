/*
 * Caches text rows for one cell: row 0 from CellText.format, and for contact cells a wrapped
 * status line as row 1 and a wrapped description as row 2. A row is rebuilt only when reset marked
 * it stale or it is null; row 0 also when the view changes.
 */
package app.core;

public final class RowCache
{
	private Object rows[][];
	private int lastView = 0;
	private boolean recalc[] =
	{
		true, true, true
	};
	private final Cell model;

	public RowCache(Cell cell)
	{
		this.model = cell;
		if (cell instanceof ContactCell)
		{
			rows = new Object[3][];
		}
		else
		{
			rows = new Object[1][];
		}
	}

	public Object[] get(int view, boolean oneLine, int idx)
	{
		// An index past the rows kept, such as 1 for a non-contact cell, gets a new one-element
		// array holding an empty string.
		if (rows.length <= idx)
		{
			return new String[]
			{
				""
			};
		}

		if ((idx == 1) && (recalc[idx] || (rows[idx] == null))
			&& ((model instanceof ContactCell)))
		{
			rows[1] = new app.core.com.ebuddy.messenger.TextWrapper(" "
				+ ((ContactCell) model).getStatusText(),
				model.getStyle().getFont()).wrap(true);

			recalc[idx] = false;
		}

		if ((idx == 2) && (recalc[idx] || (rows[idx] == null))
			&& ((model instanceof ContactCell)))
		{
			rows[2] = (new app.core.com.ebuddy.messenger.TextWrapper(CellText.describe((ContactCell) model, true), model.getStyle().getFont())).wrap(true);
			recalc[idx] = false;
		}

		if ((idx == 0) && (recalc[idx] || (view != lastView) || (rows[idx] == null)))
		{
			rows[0] = CellText.format(model, view, oneLine);
			lastView = view;
			recalc[idx] = false;
		}
		return rows[idx];
	}

	public void reset()
	{
		recalc = (new boolean[]
				{
					true, true, true
				});
	}
}

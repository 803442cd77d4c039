/*
 * Operations a host offers for its items: size, selection, visibility, current item and title.
 */
package app.core;

public interface ItemHost
{
	public int getSize();

	public boolean isSelected();

	public void setVisible(boolean visible);

	public void setSelection(int selected);

	public UiItem getCurrent();

	public void setTitle(String t);
}

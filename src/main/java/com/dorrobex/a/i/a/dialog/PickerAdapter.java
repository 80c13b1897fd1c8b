package com.dorrobex.a.i.a.dialog;

/**
 * Gives a PickerView its columns and the items of each column.
 */
public interface PickerAdapter {

	/**
	 * With no columns, only the middle-row lines are drawn and touches are ignored.
	 */
	int getColumnCount();

	int getItemCount(int column);

	String getItemText(int column, int index);
}

package com.dorrobex.a.i.a.dialog;

/**
 * Told when a picker column settles on an item after a drag.
 */
public interface PickerListener {

	/**
	 * Called after the selection is stored, even when the index has not changed.
	 */
	void onItemSelected(int column, PickerItem item);
}

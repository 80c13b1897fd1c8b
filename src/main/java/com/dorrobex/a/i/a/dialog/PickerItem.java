package com.dorrobex.a.i.a.dialog;

/**
 * The selected item of a picker column: its index in the column and its text.
 */
public class PickerItem {

	private final int index;
	private final String text;

	/**
	 * A snapshot: PickerView builds a new one on each read and never updates it.
	 */
	public PickerItem(int index, String text) {
		this.index = index;
		this.text = text;
	}

	public int getIndex() {
		return index;
	}

	public String getText() {
		return text;
	}
}

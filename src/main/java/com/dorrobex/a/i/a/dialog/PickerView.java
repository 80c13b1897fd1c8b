package com.dorrobex.a.i.a.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker drawn in code, one column per adapter column with the selected item on the middle
 * row. A dragged column settles on the item nearest the middle row when it is released.
 */
public class PickerView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Integer> selections = new ArrayList<Integer>();
	private PickerAdapter adapter;
	private PickerListener listener;
	private boolean loop;
	private int visibleCount = 5;
	private int rowHeight;
	// The column being dragged (-1 for none) and how far it is dragged down, in px.
	private int dragColumn = -1;
	private float dragOffset;
	private float lastY;

	public PickerView(Context context) {
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
		setTextSize(18);
	}

	/**
	 * The visible rows plus the padding; the dialog window is sized from it.
	 */
	public int getContentHeight() {
		// Example: 18 dp text at density 1 gives 36 px rows, so five rows with no padding make 180
		// px.
		return rowHeight * visibleCount + getPaddingTop() + getPaddingBottom();
	}

	public void setVisibleCount(int count) {
		visibleCount = count;
		requestLayout();
	}

	public void setAdapter(PickerAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setListener(PickerListener listener) {
		this.listener = listener;
	}

	/**
	 * The selected index of each column; a column without a value selects its first item.
	 */
	public void setValues(List<Integer> values) {
		selections.clear();
		selections.addAll(values);
		invalidate();
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/**
	 * Size in dp; a row is twice as high as the text.
	 */
	public void setTextSize(float size) {
		paint.setTextSize(size * getResources().getDisplayMetrics().density);
		// Rows are whole pixels: 20 dp text at density 1 gives 40 px rows.
		rowHeight = Math.round(paint.getTextSize() * 2);
		requestLayout();
	}

	public List<PickerItem> getItems() {
		List<PickerItem> items = new ArrayList<PickerItem>();
		for (int column = 0; adapter != null && column < adapter.getColumnCount(); column++) {
			items.add(getItem(column));
		}
		return items;
	}

	public void setPickerPadding(int size) {
		setPadding(size, size, size, size);
	}

	private int getSelection(int column) {
		// Columns past the given values read as index 0, the same value settle pads with.
		return column < selections.size() ? selections.get(column) : 0;
	}

	private PickerItem getItem(int column) {
		int index = getSelection(column);
		return new PickerItem(index, adapter.getItemText(column, index));
	}

	private static int wrap(int index, int count) {
		// Java's % keeps the sign, so count is added before the second %: -1 in 12 gives 11. count
		// must be above 0.
		return (index % count + count) % count;
	}

	private float getColumnWidth() {
		// With no columns this divides by zero. onTouchEvent returns early in that case, and
		// onDraw's column loop never runs.
		return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / adapter.getColumnCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getContentHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		// middle is the top of the middle row. With five rows, half is 2, so middle is two rows
		// below top.
		int half = visibleCount / 2;
		float middle = top + rowHeight * half;
		paint.setColor(0xffdddddd);
		canvas.drawLine(left, middle, getWidth() - getPaddingRight(), middle, paint);
		canvas.drawLine(left, middle + rowHeight, getWidth() - getPaddingRight(), middle + rowHeight, paint);
		canvas.save();
		// The clip hides the extra row drawn above and below while a column slides.
		canvas.clipRect(left, top, getWidth() - getPaddingRight(), top + rowHeight * visibleCount);
		// Centres the span between ascent and descent in the row; ascent is negative.
		float baseline = (rowHeight - paint.ascent() - paint.descent()) / 2;
		for (int column = 0; column < adapter.getColumnCount(); column++) {
			int count = adapter.getItemCount(column);
			float offset = column == dragColumn ? dragOffset : 0;
			// The row range is shifted against the whole rows dragged so that the area stays
			// filled. For example, 80 px down with 36 px rows shifts it by 2.
			int shift = (int) (offset / rowHeight);
			float x = left + getColumnWidth() * (column + 0.5f);
			for (int row = -half - 1 - shift; row <= half + 1 - shift; row++) {
				int index = getSelection(column) + row;
				// Without loop, or with an empty column, rows past the ends stay blank.
				if (loop && count > 0) {
					index = wrap(index, count);
				} else if (index < 0 || index >= count) {
					continue;
				}
				float y = middle + row * rowHeight + offset;
				paint.setColor(Math.abs(y - middle) < rowHeight / 2f ? 0xff000000 : 0xff999999);
				canvas.drawText(adapter.getItemText(column, index), x, y + baseline, paint);
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A move or up that follows no down is not consumed.
		if (adapter == null || adapter.getColumnCount() == 0
				|| (action != MotionEvent.ACTION_DOWN && dragColumn < 0)) {
			return false;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Touches in the side padding are clamped to the nearest edge column.
				int column = (int) ((event.getX() - getPaddingLeft()) / getColumnWidth());
				dragColumn = Math.max(0, Math.min(column, adapter.getColumnCount() - 1));
				dragOffset = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// This is the delta since the previous event. A positive value drags the column
				// down, toward earlier items.
				dragOffset += event.getY() - lastY;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cancel settles like up, so an interrupted drag still selects an item and
				// notifies the listener.
				settle();
				break;
		}
		// Set on every event, down included, so the first move is measured from the touch point.
		lastY = event.getY();
		invalidate();
		return true;
	}

	/**
	 * Selects the item nearest the middle row, wrapping past the ends with loop on and stopping at
	 * them otherwise, then tells the listener.
	 */
	private void settle() {
		int column = dragColumn;
		int count = adapter.getItemCount(column);
		// Example: Nov (10) dragged up 110 px with 36 px rows gives round(-3.06) = -3, so 13,
		// which wraps to 1 (Feb).
		int index = getSelection(column) - Math.round(dragOffset / rowHeight);
		index = loop ? wrap(index, count) : Math.max(0, Math.min(index, count - 1));
		// Pads with zeros, the index getSelection already reported for missing columns.
		while (selections.size() <= column) {
			selections.add(0);
		}
		selections.set(column, index);
		// The drag state is cleared before the listener runs.
		dragColumn = -1;
		dragOffset = 0;
		if (listener != null) {
			listener.onItemSelected(column, getItem(column));
		}
	}
}

/*
 * Builds an action sheet with a two-column looping picker inside a PopupDialog, drags the month
 * column, presses the button it treats as OK, and later closes the dialog with the back key,
 * printing each step. The one button listener prints the picked items for OK and treats every
 * other button as Cancel. The dialog is shown and the main looper idled before any view is
 * touched, so the sheet is laid out when the drag and the clicks reach it.
 */
package com.dorrobex.a.i.a.dialog;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;

/**
 * Example, run by the README's example command: a calling program's date sheet, picked by a drag,
 * confirmed with OK, then opened again and closed with the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetExample {

	static final String[][] COLUMNS = {
		{"2024", "2025", "2026", "2027"},
		{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}
	};

	/**
	 * Reads straight from COLUMNS, so column 0 has 4 years and column 1 has 12 months;
	 * ActionSheetTest uses the same adapter, and its drag expectations rest on these counts.
	 */
	static final PickerAdapter ADAPTER = new PickerAdapter() {
		public int getColumnCount() {
			return COLUMNS.length;
		}
		public int getItemCount(int column) {
			return COLUMNS[column].length;
		}
		public String getItemText(int column, int index) {
			return COLUMNS[column][index];
		}
	};

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final PopupDialog dialog = new PopupDialog(activity);
		final ActionSheetLayout sheet = new ActionSheetLayout(activity);
		sheet.setLeftButtonText("Cancel");
		sheet.setCenterButtonText("Pick a month");
		sheet.setRightButtonText("OK");
		sheet.setPickerAdapter(ADAPTER);
		sheet.setPickerLoop(true);
		// Starts on year index 2 (2026) and month index 10 (Nov).
		sheet.setPickerValues(Arrays.asList(2, 10));
		sheet.setPickerListener(new PickerListener() {
			public void onItemSelected(int column, PickerItem item) {
				System.out.println("column " + column + " settled on " + item.getText());
			}
		});
		sheet.setButtonClickListener(new View.OnClickListener() {
			public void onClick(View button) {
				// Only the id that ActionSheetTest finds on the bar's third child counts as OK;
				// the left button lands in the else branch.
				if (button.getId() == -1627127800) {
					StringBuilder picked = new StringBuilder();
					// getPickerItems gives the current selection of every column, year then month,
					// each with its index.
					for (PickerItem item : sheet.getPickerItems()) {
						picked.append(' ').append(item.getText()).append(" (").append(item.getIndex()).append(')');
					}
					System.out.println("OK clicked, picked:" + picked);
				} else {
					System.out.println("Cancel clicked");
				}
				// Dismissing on every click means the back key's release, which clicks the left
				// button, closes the dialog too.
				dialog.dismiss();
			}
		});
		dialog.setContentView(sheet);
		// Read before show: ActionSheetTest asserts this height equals the 45 dp bar plus five 36
		// px rows, the default visible count at 18 dp text.
		System.out.println("window height: " + dialog.getWindow().getAttributes().height + " px");

		dialog.show();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		View picker = sheet.findViewById(-1627127805);
		// Three quarters across lands in the second of the two equal-width columns, the months.
		float x = picker.getWidth() * 0.75f;
		System.out.println("dragging the month column up by 110 px of " + picker.getHeight() + " px");
		// From 100 to -10 px: two moves of -55 add up to a -110 px offset, and settling gives 10 -
		// round(-110 / 36) = 10 + 3 = 13, which loop wraps to 1, Feb; the listener prints that
		// before OK is clicked.
		drag(picker, x, 100, 100 - 110);
		sheet.findViewById(-1627127800).performClick();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("showing after OK: " + dialog.isShowing());

		dialog.show();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("back key down consumed: "
				+ dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("showing after back: " + dialog.isShowing());
	}

	/**
	 * All four events share one timestamp; PickerView adds each move's change in y since the
	 * previous event to its drag offset and settles on the up, so only fromY and toY decide the
	 * result.
	 */
	static void drag(View view, float x, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, toY, 0));
	}
}

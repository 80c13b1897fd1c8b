/*
 * Checks the action sheet inside PopupDialog under Robolectric: the bar sitting above the picker,
 * the window's placement, drags that settle with and without loop, button and back-key routing,
 * and the slides on show and dismiss. setUp gives each test the shared year/month adapter starting
 * at 2026/Nov and records picker selections and button clicks as strings in events, which the
 * tests compare whole. Tests that need a layout show first and idle; the animation tests pause the
 * Choreographer so that a slide is still under way when checked.
 */
package com.dorrobex.a.i.a.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dorrobex.engine.util.Dimensions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {

	private Activity activity;
	private ActionSheetLayout sheet;
	private PopupDialog dialog;
	/**
	 * Filled by both listeners in call order, so comparing the whole list also checks that nothing
	 * else fired.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sheet = new ActionSheetLayout(activity);
		sheet.setPickerAdapter(ActionSheetExample.ADAPTER);
		sheet.setPickerValues(Arrays.asList(2, 10));
		sheet.setPickerListener(new PickerListener() {
			public void onItemSelected(int column, PickerItem item) {
				events.add("picked " + column + " " + item.getIndex() + " " + item.getText());
			}
		});
		sheet.setButtonClickListener(new View.OnClickListener() {
			public void onClick(View button) {
				events.add("click " + button.getId());
			}
		});
		dialog = new PopupDialog(activity);
		dialog.setContentView(sheet);
	}

	private void show() {
		dialog.show();
		idle(1000);
	}

	/** Runs the clock on in short steps, so that each frame gets its turn. */
	private static void idle(int millis) {
		for (int step = 0; step < millis; step += 10) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Drags the month column by byPx from y = 100 and returns its new text; a positive byPx drags
	 * down and moves to earlier months, since settling subtracts round(offset / 36) from the
	 * index.
	 */
	private String dragMonths(float byPx) {
		View picker = sheet.findViewById(-1627127805);
		ActionSheetExample.drag(picker, picker.getWidth() * 0.75f, 100, 100 + byPx);
		return sheet.getPickerItems().get(1).getText();
	}

	@Test
	public void layoutStacksTheBarDirectlyAboveThePickerAtTheBottom() {
		show();
		View picker = sheet.findViewById(-1627127805);
		ViewGroup bar = (ViewGroup) sheet.findViewById(-1627127801).getParent();
		// The bar is a fixed 45 dp high, the picker sits flush under it, and the picker reaches
		// the bottom of the sheet.
		assertEquals(Dimensions.dpToPx(45), bar.getHeight());
		assertEquals(picker.getTop(), bar.getBottom());
		assertEquals(sheet.getHeight(), picker.getBottom());
		// The third child of the bar carries the id treated as OK, and the middle one, the centre
		// text, takes no clicks.
		assertEquals(-1627127800, bar.getChildAt(2).getId());
		assertFalse(bar.getChildAt(1).isClickable());

		// Rows are twice the text size; the padding goes round them.
		sheet.setVisibleCount(3);
		sheet.setPickerTextSize(20);
		sheet.setPickerPadding(10);
		// 3 rows of 2 x 20 = 40 px, plus 10 px padding above and below: 45 dp + 120 + 20.
		assertEquals(Dimensions.dpToPx(45) + 3 * 40 + 20, sheet.getTotalHeight());
	}

	@Test
	public void windowIsFullWidthAtTheBottomAndTheContentSlidesUp() {
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
		// Before any show, the height is already the bar plus five 36 px rows.
		assertEquals(Dimensions.dpToPx(45) + 5 * 36, params.height);
		assertEquals(Gravity.BOTTOM, params.gravity);

		// Paused frames let the slide run by the clock, so it can be seen under way.
		ShadowChoreographer.setPaused(true);
		dialog.show();
		idle(100);
		assertTrue(sheet.getAnimation() instanceof TranslateAnimation);
		// This down at 10, 10 is consumed, yet the dialog keeps showing, so the touch does not
		// close it.
		MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		assertTrue(dialog.onTouchEvent(outside));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void contentOtherThanAnActionSheetIsRefused() {
		assertThrows(ClassCastException.class, () -> new PopupDialog(activity).setContentView(new TextView(activity)));
	}

	@Test
	public void dragSettlesOnTheNearestItemAndTellsTheListener() {
		show();
		// 50 px down: 10 - round(50 / 36 = 1.39) = 9, Oct; only the month column changes, and the
		// listener gets column 1, index 9.
		assertEquals("Oct", dragMonths(50));
		assertEquals(Arrays.asList("picked 1 9 Oct"), events);
		assertEquals("2026", sheet.getPickerItems().get(0).getText());
		// 10 px is under half a row: round(10 / 36) = 0 keeps Oct.
		assertEquals("Oct", dragMonths(10));
	}

	@Test
	public void dragPastTheEndWrapsOnlyWithLoop() {
		show();
		// From Nov (10), -108 px gives 10 + 3 = 13; without loop it clamps to 11, Dec.
		assertEquals("Dec", dragMonths(-3 * 36));
		sheet.setPickerLoop(true);
		// With loop, from Dec (11): 11 + 3 = 14 wraps to 2, Mar; then +108 px gives 2 - 3 = -1,
		// which wraps to 11, Dec.
		assertEquals("Mar", dragMonths(-3 * 36));
		assertEquals("Dec", dragMonths(3 * 36));
	}

	@Test
	public void bothButtonsReachTheOneListenerByTheirIds() {
		// No show is needed: performClick reaches the shared listener with each button's id.
		sheet.findViewById(-1627127801).performClick();
		sheet.findViewById(-1627127800).performClick();
		assertEquals(Arrays.asList("click -1627127801", "click -1627127800"), events);
	}

	@Test
	public void backKeyDownIsConsumedAndKeyUpClicksTheLeftButton() {
		show();
		// The down alone is consumed with no click; the click comes on the up, and because this
		// listener does not dismiss, the dialog stays up.
		assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(events.isEmpty());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("click -1627127801"), events);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void dismissWaitsForTheSlideOut() {
		show();
		// Pausing after the slide-in has finished means the 100 ms idle only advances the
		// slide-out: the dialog is still showing mid-slide and is gone after another second.
		ShadowChoreographer.setPaused(true);
		dialog.dismiss();
		idle(100);
		assertTrue(sheet.getAnimation() instanceof TranslateAnimation);
		assertTrue(dialog.isShowing());
		idle(1000);
		assertFalse(dialog.isShowing());
	}
}

/*
 * Checks MovableView and MovableViewAttributes on an xhdpi display, where 1 dp is 2 px: attributes
 * applied in element order, direction names, position before and after attach, scale clamping, and
 * the events sent to script listeners. apply builds an Element from name/value pairs and applies
 * it, listen records each named event with its params and target in events, and attach puts the
 * view in a 100 x 50 px frame and idles the looper.
 */
package com.dorrobex.a.i.a.movable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrobex.engine.Element;
import com.dorrobex.engine.Host;
import com.dorrobex.engine.view.data.EventParams;
import com.dorrobex.engine.view.widget.scroll.ScrollListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MovableViewTest {

	private Activity activity;
	private Host host;
	private MovableView view;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		host = new Host(activity);
		view = new MovableView(host);
	}

	/**
	 * Pairs are read two at a time into an Element that keeps insertion order, which the first
	 * test relies on.
	 */
	private void apply(String... namesAndValues) {
		Element element = new Element();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			element.setAttribute(namesAndValues[i], namesAndValues[i + 1]);
		}
		new MovableViewAttributes(host).applyAttributes(view, element);
	}

	private void listen(String... names) {
		for (final String name : names) {
			host.getEventCenter().getEmitter(view).addListener(name, new Consumer<EventParams>() {
				public void accept(EventParams params) {
					// The target prints as null for change and as [movable-view] for touch moves.
					events.add(name + " " + params + " " + params.getTarget());
				}
			});
		}
	}

	private void attach() {
		FrameLayout container = new FrameLayout(activity);
		container.addView(view, new FrameLayout.LayoutParams(100, 50));
		activity.setContentView(container);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void attributesApplyInTheElementsOrder() {
		apply("inertia", "true", "out-of-bounds", "true", "scale", "true", "x", "10", "y", "20",
				"disabled", "false", "scale-max", "4", "scale-value", "3", "scale-min", "3.5");
		assertTrue(view.isInertia());
		assertTrue(view.isOutOfBounds());
		assertTrue(view.getTouchHandler().outOfBounds);
		assertTrue(view.getTouchHandler().scale);
		assertEquals(20, view.getLeft());
		assertEquals(40, view.getTop());
		assertTrue(view.isEnabled());
		assertEquals(3.5f, view.getScaleX(), 0f);
	}

	@Test
	public void directionNamesAndDisabledDecideScrolling() {
		// An unknown name such as diagonal leaves the view not scrollable; all allows directions 1
		// and 2, horizontal allows only 2, and disabled turns scrolling off.
		apply("direction", "diagonal");
		assertFalse(view.isScrollable());
		apply("direction", "all");
		assertTrue(view.isScrollable());
		assertTrue(view.isDirectionAllowed(1) && view.isDirectionAllowed(2));
		apply("direction", "horizontal");
		assertTrue(view.isDirectionAllowed(2));
		assertFalse(view.isDirectionAllowed(1));
		apply("disabled", "true");
		assertFalse(view.isScrollable());
	}

	@Test
	public void positionOffsetsBeforeAttachAndReachesTheScrollListenerMergedAfter() {
		final List<String> moves = new ArrayList<String>();
		view.setScrollListener(new ScrollListener() {
			public void onScrollTo(View target, int x, int y) {
				moves.add(x + "," + y);
			}
		});
		apply("x", "5");
		// Before attach, x 5 dp moves the view at once, to left 10 px.
		assertEquals(10, view.getLeft());
		attach();
		apply("x", "15", "y", "25");
		// After attach nothing moves until the looper runs, and then x and y arrive together as
		// one call, 30,50 px.
		assertTrue(moves.isEmpty());
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("30,50"), moves);
		apply("y", "30");
		ShadowLooper.idleMainLooper();
		// A later y alone still passes the current left along with it.
		assertEquals(Arrays.asList("30,50", view.getLeft() + ",60"), moves);
	}

	@Test
	public void scaleIsClampedAndReclampedWhenABoundChanges() {
		view.setScaleValue(20);
		// With no scale-max set, the cap is 10.
		assertEquals(10f, view.getScaleX(), 0f);
		view.setScaleMax(4);
		assertEquals(4f, view.getScaleY(), 0f);
		view.setScaleValue(0.1f);
		// Raising the minimum to 2 lifts the already clamped 0.1 scale to 2.
		view.setScaleMin(2);
		assertEquals(2f, view.getScaleX(), 0f);
		// The pivot is the top-left corner, and the scaled size is the laid-out size times the
		// scale: 100 x 50 at 2 gives 200 x 100.
		assertEquals(0f, view.getPivotX() + view.getPivotY(), 0f);
		view.layout(0, 0, 100, 50);
		assertEquals(200, view.getScaledWidth());
		assertEquals(100, view.getScaledHeight());
	}

	@Test
	public void scrollEmitsChangeInDpOnlyWithAChangeListenerBound() {
		listen("change");
		apply("direction", "all");
		// Source 2 is named out-of-bounds; 200 and 101 px become 100 and 51 dp, with 50.5 rounding
		// up.
		view.onScroll(2, 200, 101, 0, 0);
		assertEquals(Arrays.asList("change {x=100, y=51, source=out-of-bounds} null"), events);

		events.clear();
		// Here the listener is bound only after apply, and no change is emitted.
		view = new MovableView(host);
		apply("direction", "all");
		listen("change");
		view.onScroll(0, 200, 100, 0, 0);
		assertTrue(events.isEmpty());
	}

	@Test
	public void touchMoveIsNamedByDirectionWithDpRoundedHalfUp() {
		listen("htouchmove", "vtouchmove");
		apply("direction", "all");
		MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100.25f, 301f, 0);
		// The event keeps raw 100.25, 301 while offsetLocation moves x, y to 80.25, 201; the
		// expected client values come from the raw pair and the page values from the moved one,
		// each halved and rounded half up, so 100.25 / 2 = 50.125 gives 50.13.
		move.offsetLocation(-20f, -100f);
		view.onTouchMove(move);
		// With no scroll direction set yet, a move emits nothing; direction 2 gives htouchmove and
		// direction 1 gives vtouchmove.
		assertTrue(events.isEmpty());
		view.setScrollDirection(2);
		view.onTouchMove(move);
		view.setScrollDirection(1);
		view.onTouchMove(move);
		String values = " {clientX=50.13, clientY=150.5, pageX=40.13, pageY=100.5} [movable-view]";
		assertEquals(Arrays.asList("htouchmove" + values, "vtouchmove" + values), events);
	}
}

/*
 * Applies movable-view attributes to a MovableView on an xhdpi display, where 1 dp is 2 px,
 * attaches it in a 200 x 200 px frame, then feeds it a horizontal touch move and a scroll,
 * printing what the script listeners and the scroll listener receive. The listeners are bound
 * before the attributes are applied; MovableViewTest shows that binding a change listener only
 * afterwards leaves change events unsent. Positions go in as dp, become px on the view, and are
 * reported in dp again.
 */
package com.dorrobex.a.i.a.movable;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrobex.engine.Element;
import com.dorrobex.engine.Host;
import com.dorrobex.engine.event.EventEmitter;
import com.dorrobex.engine.util.Dimensions;
import com.dorrobex.engine.view.data.EventParams;
import com.dorrobex.engine.view.widget.scroll.ScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

/**
 * Example, run by the README's example command: the engine's part for a movable-view element,
 * then a new x, a horizontal touch move and a scroll as the engine's scroll container sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MovableViewExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Host host = new Host(activity);
		Element element = new Element();
		element.setAttribute("direction", "all");
		// At density 2, x 30 and y 40 dp put the view at left 60 and top 80 px before it is
		// attached, as the print below shows.
		element.setAttribute("x", "30");
		element.setAttribute("y", "40");
		element.setAttribute("out-of-bounds", "true");
		// Applied in this order, scale-value 3 is clamped to the scale-max of 2 set just before,
		// so the print shows scale 2.
		element.setAttribute("scale-min", "0.5");
		element.setAttribute("scale-max", "2");
		element.setAttribute("scale-value", "3");
		element.setAttribute("friction", "5");
		element.setAttribute("damping", "30");

		MovableView view = new MovableView(host);
		EventEmitter emitter = host.getEventCenter().getEmitter(view);
		for (final String name : new String[] {"change", "htouchmove", "vtouchmove"}) {
			emitter.addListener(name, new Consumer<EventParams>() {
				public void accept(EventParams params) {
					System.out.println("script got " + name + " " + params
							+ (params.getTarget() == null ? "" : " on " + params.getTarget()));
				}
			});
		}
		new MovableViewAttributes(host).applyAttributes(view, element);
		System.out.println("density " + activity.getResources().getDisplayMetrics().density
				+ ", before attach: left " + view.getLeft() + " px, top " + view.getTop()
				+ " px, scale " + view.getScaleX());

		view.setScrollListener(new ScrollListener() {
			public void onScrollTo(View target, int x, int y) {
				System.out.println("scroll container told to move " + target + " to " + x + ", " + y + " px");
			}
		});
		FrameLayout container = new FrameLayout(activity);
		container.addView(view, new FrameLayout.LayoutParams(200, 200));
		activity.setContentView(container);
		// The idle runs what the view posted; MovableViewTest shows that, after attach, position
		// changes reach the scroll listener only on such a looper turn.
		view.setTargetX(Dimensions.dpToPx(60));
		ShadowLooper.idleMainLooper();

		// Direction 2 is the one whose moves are emitted as htouchmove.
		view.setScrollDirection(2);
		long time = SystemClock.uptimeMillis();
		MotionEvent move = MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100.25f, 301f, 0);
		// The raw position stays 100.25, 301 while the offset moves x, y to 80.25, 201; halved and
		// rounded half up, these give clientX 50.13, clientY 150.5, pageX 40.13 and pageY 100.5.
		move.offsetLocation(-20f, -100f);
		view.onTouchMove(move);
		// Scroll source 0 at 150, 96 px: the change event reports x 75 and y 48 dp.
		view.onScroll(0, 150, 96, 120, 80);
	}
}

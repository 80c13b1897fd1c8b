/*
 * Turns touch moves and scroll changes of a MovableView into script events through the host's
 * emitter for that view. A touch move emits the current event name, which is "touchmove" until
 * setScrollDirection replaces it. The event carries client and page coordinates converted from px
 * to dp and rounded to two decimals. Scroll positions emit "change" only after
 * setChangeEnabled(true). The two parameter objects are reused and overwritten on every emit.
 */
package com.dorrobex.a.i.a.movable;

import android.view.MotionEvent;

import com.dorrobex.engine.Host;
import com.dorrobex.engine.event.EventEmitter;
import com.dorrobex.engine.target.EventTarget;
import com.dorrobex.engine.util.Dimensions;
import com.dorrobex.engine.view.Views;
import com.dorrobex.engine.view.data.EventParams;

import java.math.BigDecimal;
import java.math.RoundingMode;

class MovableTouchListener {

  /**
   * Maps the integer source passed to dispatchScroll to a name, so source 2 yields
   * "out-of-bounds". An index outside 0 to 4 throws.
   */
  static final String[] SOURCES = new String[] {
      "touch",
      "touch-out-of-bounds",
      "out-of-bounds",
      "friction",
      ""
  };

  private final EventTarget target;
  /**
   * params carries "change" events and eventParams carries touch events, so the two kinds never
   * overwrite each other's fields.
   */
  private final EventParams params = new EventParams();
  private final EventParams eventParams = new EventParams();
  private Host host;
  private String eventName = "touchmove";
  private EventEmitter emitter;

  private boolean dispatchChange;
  boolean outOfBounds;
  boolean scale;

  public MovableTouchListener(Host host, MovableView view) {
    this.host = host;
    emitter = host.getEventCenter().getEmitter(view);
    target = Views.getEventTarget(view);
  }

  /**
   * Converts px to dp, then rounds HALF_UP to two decimals. For example, a dp value of 12.3456
   * becomes 12.35.
   */
  static double roundToTwoDecimals(float value) {
    return new BigDecimal(Dimensions.pxToDp(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
  }

  private void fireEvent(String eventName, MotionEvent event) {
    // The parameters are built and converted only when a listener exists for that name.
    if (emitter.hasListener(eventName)) {
      eventParams.setTarget(target);
      eventParams.put("clientX", roundToTwoDecimals(event.getRawX()));
      eventParams.put("clientY", roundToTwoDecimals(event.getRawY()));

      // pageX and pageY come from getX and getY, which are relative to the view receiving the
      // event, while the client values use raw screen coordinates.
      eventParams.put("pageX", roundToTwoDecimals(event.getX()));
      eventParams.put("pageY", roundToTwoDecimals(event.getY()));
      emitter.emit(eventName, eventParams);
    }
  }

  public void setScrollDirection(int direction) {
    // 2 is the horizontal direction
    eventName = direction == 2 ? "htouchmove" : "vtouchmove";
  }

  public final void dispatchScroll(int source, int scrollX, int scrollY, int oldX, int oldY) {
    // The x and y values are sent in dp, and oldX and oldY are not included in the event.
    if (dispatchChange && emitter != null) {
      params.put("x", Dimensions.pxToDp(scrollX));
      params.put("y", Dimensions.pxToDp(scrollY));
      params.put("source", SOURCES[source]);
      emitter.emit("change", params);
    }
  }

  public void setChangeEnabled(boolean enabled) {
    dispatchChange = enabled;
  }

  public boolean onTouch(MotionEvent event) {
    fireEvent(eventName, event);
    // Returns false so the touch is never consumed here.
    return false;
  }

  public void setInertia(boolean enabled) {
    inertia = enabled;
  }
  private boolean inertia;

  public void setOutOfBounds(boolean enabled) {
    outOfBounds = enabled;
  }

  public void setScaleEnabled(boolean enabled) {
    scale = enabled;
  }

}

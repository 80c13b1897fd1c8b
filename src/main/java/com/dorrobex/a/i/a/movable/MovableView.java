/*
 * A Scrollable view that holds the movement settings written by MovableViewAttributes and answers
 * the scroll framework's queries about scrollability, allowed direction, inertia, out-of-bounds
 * and scaled size. Scale is clamped to [scaleMin, scaleMax] and applied around the top-left
 * corner. A requested x or y goes to the ScrollListener on a later UI pass while the view is
 * attached; otherwise the view is offset at once. Touch moves and scroll changes are forwarded to
 * the MovableTouchListener created in the constructor.
 */
package com.dorrobex.a.i.a.movable;

import android.view.MotionEvent;

import com.dorrobex.engine.Host;
import com.dorrobex.engine.view.widget.base.BaseView;
import com.dorrobex.engine.view.widget.scroll.ScrollListener;
import com.dorrobex.engine.view.widget.scroll.Scrollable;

public class MovableView extends BaseView implements Scrollable {

  private boolean inertiaEnabled;
  private boolean outOfBoundsEnabled;
  private boolean scaleEnabled;
  private boolean disabled;
  private ScrollListener scrollListener;
  private MovableTouchListener touchHandler;

  // 3 means no direction
  private int direction = 3;
  private int damping = 20;
  /**
   * A value of -1 means no pending target. notifyPendingPosition treats any negative value the
   * same way.
   */
  private int targetX = -1;
  private int targetY = -1;
  private float friction = 0.02f;
  private float scaleMin = 0.5f;
  private float scaleMax = 10f;
  private float scaleValue = 1f;
  private boolean animation = true;

  public MovableView(Host context) {
    super(context);
    setTouchHandler(new MovableTouchListener(context, this));
  }

  /**
   * Posting lets an x and a y set in the same pass combine into one onScrollTo call, with the
   * current left or top filling the missing axis. For example, targetX 100 and targetY -1 give
   * onScrollTo(this, 100, getTop()). The second posted runnable then finds both values cleared and
   * returns. Without a listener nothing is posted, and the targets stay pending.
   */
  private void notifyPendingPosition() {
    if (scrollListener == null) {
      return;
    }
    post(new Runnable() {
      @Override
      public void run() {
        if (targetX < 0 && targetY < 0) {
          return;
        }
        int x = targetX >= 0 ? targetX : getLeft();
        int y = targetY >= 0 ? targetY : getTop();
        scrollListener.onScrollTo(MovableView.this, x, y);
        targetX = -1;
        targetY = -1;
      }
    });
  }

  /**
   * Reapplies the current scale so that it is clamped to the new bound. For example, scale 1
   * followed by setScaleMin(2) becomes 2.
   */
  public void setScaleMin(float min) {
    scaleMin = min;
    setScaleValue(scaleValue);
  }

  @Override
  public void onScroll(int source, int scrollX, int scrollY, int oldX, int oldY) {
    if (touchHandler != null) {
      touchHandler.dispatchScroll(source, scrollX, scrollY, oldX, oldY);
    }
  }

  @Override
  public void onTouchMove(MotionEvent event) {
    if (touchHandler != null) {
      touchHandler.onTouch(event);
    }
  }

  @Override
  public void setScrollListener(ScrollListener listener) {
    scrollListener = listener;
  }

  void setTouchHandler(MovableTouchListener handler) {
    touchHandler = handler;
  }

  public void setOutOfBounds(boolean outOfBoundsEnabled) {
    this.outOfBoundsEnabled = outOfBoundsEnabled;
    if (touchHandler != null) {
      touchHandler.setOutOfBounds(outOfBoundsEnabled);
    }
  }

  @Override
  public boolean isOutOfBounds() {
    return outOfBoundsEnabled;
  }

  @Override
  public boolean isDirectionAllowed(int direction) {
    // Direction 0 allows every direction; any other value allows only an exact match, so direction
    // 2 allows only 2.
    return this.direction == 0 || direction == this.direction;
  }

  public void setScaleMax(float max) {
    scaleMax = max;
    setScaleValue(scaleValue);
  }

  @Override
  public void setScrollDirection(int direction) {
    if (touchHandler != null) {
      touchHandler.setScrollDirection(direction);
    }
  }

  public void setInertia(boolean enabled) {
    inertiaEnabled = enabled;
    if (touchHandler != null) {
      touchHandler.setInertia(enabled);
    }
  }

  @Override
  public boolean isInertia() {
    return inertiaEnabled;
  }

  /**
   * Clamps the value first, so with the defaults 0.5 and 10, a value of 12 becomes 10. The pivot
   * is set to 0,0 so the view grows from its top-left corner, which keeps getScaledWidth and
   * getScaledHeight consistent with what is drawn.
   */
  public void setScaleValue(float value) {
    if (value < scaleMin) {
      value = scaleMin;
    } else if (value > scaleMax) {
      value = scaleMax;
    }
    if (scaleValue != value) {
      setPivotX(0);
      setPivotY(0);
      setScaleX(value);
      setScaleY(value);
      scaleValue = value;
    }
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }

  @Override
  public boolean isScrollable() {
    // Scrollable unless the direction is none (3) or the view is disabled.
    return this.direction != 3 && !disabled;
  }

  @Override
  public int getScaledWidth() {
    // Truncated toward zero, so a width of 201 at scale 1.5 gives 301.
    return (int) (getWidth() * scaleValue);
  }

  /**
   * While attached, x waits for notifyPendingPosition. Otherwise the view's left and right edges
   * shift by x pixels now and the pending value is cleared.
   */
  public void setTargetX(int x) {
    targetX = x;
    if (isAttachedToWindow()) {
      notifyPendingPosition();
    } else {
      offsetLeftAndRight(targetX);
      targetX = -1;
    }
  }

  public void setScaleEnabled(boolean enabled) {
    scaleEnabled = enabled;
    if (touchHandler != null) {
      touchHandler.setScaleEnabled(enabled);
    }
  }

  @Override
  public int getScaledHeight() {
    return (int) (getHeight() * scaleValue);
  }

  public void setTargetY(int y) {
    targetY = y;
    if (isAttachedToWindow()) {
      notifyPendingPosition();
    } else {
      offsetTopAndBottom(targetY);
      targetY = -1;
    }
  }

  public void setAnimation(boolean animation) {
    this.animation = animation;
  }

  public void setDamping(int damping) {
    this.damping = damping;
  }

  /**
   * The input is an integer percentage: 5 becomes 0.05, and 0 or any negative value falls back to
   * 2, giving 0.02.
   */
  public void setFriction(int friction) {
    if (friction <= 0) {
      friction = 2;
    }
    this.friction = friction / 100f;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Keeps the disabled flag as the inverse of the enabled state, so isScrollable follows it.
    super.setEnabled(enabled);
    setDisabled(!enabled);
  }

  MovableTouchListener getTouchHandler() {
    return touchHandler;
  }

  @Override
  public String toString() {
    return "[movable-view]";
  }
}

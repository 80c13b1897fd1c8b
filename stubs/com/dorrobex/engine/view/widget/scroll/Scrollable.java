// Stand-in for the app engine's scrollable contract: what its scroll container asks and tells a
// view that it moves.
package com.dorrobex.engine.view.widget.scroll;

import android.view.MotionEvent;

public interface Scrollable {

  void onScroll(int source, int scrollX, int scrollY, int oldX, int oldY);

  void onTouchMove(MotionEvent event);

  void setScrollListener(ScrollListener listener);

  void setScrollDirection(int direction);

  boolean isScrollable();

  boolean isDirectionAllowed(int direction);

  boolean isOutOfBounds();

  boolean isInertia();

  int getScaledWidth();

  int getScaledHeight();
}

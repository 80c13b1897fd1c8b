// Stand-in for the app engine's event target: the view an event is about.
package com.dorrobex.engine.target;

import android.view.View;

public class EventTarget {

  private final View view;

  public EventTarget(View view) {
    this.view = view;
  }

  @Override
  public String toString() {
    return String.valueOf(view);
  }
}

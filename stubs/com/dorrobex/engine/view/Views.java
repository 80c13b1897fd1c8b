// Stand-in for the app engine's view helpers.
package com.dorrobex.engine.view;

import android.view.View;

import com.dorrobex.engine.target.EventTarget;

public class Views {

  public static EventTarget getEventTarget(View view) {
    return new EventTarget(view);
  }
}

// Stand-in for the app engine's Host, which the engine itself provides: a Context with an event center.
package com.dorrobex.engine;

import android.content.Context;
import android.content.ContextWrapper;

import com.dorrobex.engine.event.EventCenter;

public class Host extends ContextWrapper {

  private final EventCenter eventCenter = new EventCenter();

  public Host(Context base) {
    super(base);
  }

  public EventCenter getEventCenter() {
    return eventCenter;
  }
}

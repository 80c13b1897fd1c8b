// Stand-in for the app engine's event parameters: the values a script receives with an event.
package com.dorrobex.engine.view.data;

import com.dorrobex.engine.target.EventTarget;

import java.util.LinkedHashMap;

public class EventParams extends LinkedHashMap<String, Object> {

  private EventTarget target;

  public void setTarget(EventTarget target) {
    this.target = target;
  }

  public EventTarget getTarget() {
    return target;
  }
}

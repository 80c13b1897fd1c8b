// Stand-in for the app engine's event center: keeps one emitter per view.
package com.dorrobex.engine.event;

import android.view.View;

import java.util.WeakHashMap;

public class EventCenter {

  private final WeakHashMap<View, EventEmitter> emitters = new WeakHashMap<>();

  public EventEmitter getEmitter(View view) {
    EventEmitter emitter = emitters.get(view);
    if (emitter == null) {
      emitter = new EventEmitter();
      emitters.put(view, emitter);
    }
    return emitter;
  }
}

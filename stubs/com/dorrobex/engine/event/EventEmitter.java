// Stand-in for the app engine's event emitter: hands each emit to the script listeners bound to
// that event name.
package com.dorrobex.engine.event;

import com.dorrobex.engine.view.data.EventParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class EventEmitter {

  private final Map<String, List<Consumer<EventParams>>> listeners = new HashMap<>();

  /** How the engine binds a script's listener for an event name. */
  public void addListener(String name, Consumer<EventParams> listener) {
    listeners.computeIfAbsent(name, key -> new ArrayList<>()).add(listener);
  }

  public boolean hasListener(String name) {
    return listeners.containsKey(name);
  }

  public void emit(String name, EventParams params) {
    for (Consumer<EventParams> listener : listeners.getOrDefault(name, new ArrayList<>())) {
      listener.accept(params);
    }
  }
}

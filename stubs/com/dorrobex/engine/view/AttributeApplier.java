// Stand-in for the app engine's attribute applier: keeps the host for its subclasses.
package com.dorrobex.engine.view;

import android.view.View;

import com.dorrobex.engine.Element;
import com.dorrobex.engine.Host;

public class AttributeApplier<V extends View> {

  private final Host host;

  public AttributeApplier(Host host) {
    this.host = host;
  }

  protected Host getHost() {
    return host;
  }

  /** The engine's common attributes are not stood in for: nothing is applied here. */
  public void applyAttributes(V view, Element element) {
  }
}

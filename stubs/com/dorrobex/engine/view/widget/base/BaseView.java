// Stand-in for the app engine's base view: an Android view built from a Host.
package com.dorrobex.engine.view.widget.base;

import android.view.View;

import com.dorrobex.engine.Host;

public class BaseView extends View {

  public BaseView(Host host) {
    super(host);
  }
}

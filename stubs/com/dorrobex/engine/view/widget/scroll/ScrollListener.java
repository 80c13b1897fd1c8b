// Stand-in for the app engine's scroll container callback.
package com.dorrobex.engine.view.widget.scroll;

import android.view.View;

public interface ScrollListener {

  void onScrollTo(View view, int x, int y);
}

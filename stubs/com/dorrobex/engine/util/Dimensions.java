// Stand-in for the app engine's dimension helpers: dp and px by the display density.
package com.dorrobex.engine.util;

import android.content.res.Resources;

public class Dimensions {

  private static float density() {
    return Resources.getSystem().getDisplayMetrics().density;
  }

  public static int dpToPx(int dp) {
    return Math.round(dp * density());
  }

  public static float pxToDp(float px) {
    return px / density();
  }

  public static int pxToDp(int px) {
    return Math.round(pxToDp((float) px));
  }
}

// Stand-in for the common library's text helpers.
package com.deepe.common.text;

import android.util.TypedValue;
import android.widget.TextView;

public class TextViewUtils {

  /** Sets the size in dp, so that the user's font scale leaves fixed-height bars intact. */
  public static void setTextSize(TextView textView, float size) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
  }
}

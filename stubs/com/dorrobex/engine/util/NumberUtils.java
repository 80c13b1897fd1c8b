// Stand-in for the app engine's number helpers.
package com.dorrobex.engine.util;

import java.math.BigDecimal;

public class NumberUtils {

  /** The value as an integer, or null where it is no number. */
  public static Integer toInteger(Object value) {
    if (value instanceof Number) {
      return ((Number) value).intValue();
    }
    try {
      return value == null ? null : new BigDecimal(value.toString().trim()).intValue();
    } catch (NumberFormatException e) {
      return null;
    }
  }
}

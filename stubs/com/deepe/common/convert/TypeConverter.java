// Stand-in for the common library's type converter.
package com.deepe.common.convert;

public class TypeConverter {

  /** The value as a boolean, or null where it is none. */
  public static Boolean toBoolean(Object value) {
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    String text = value == null ? "" : value.toString().trim();
    if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
      return Boolean.valueOf(text);
    }
    return null;
  }
}

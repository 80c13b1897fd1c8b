// Stand-in for the app engine's element: a tag's attributes in the order the element lists them.
package com.dorrobex.engine;

import com.dorrobex.engine.util.NumberUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Element {

  private final Map<String, Object> attributes = new LinkedHashMap<>();

  public void setAttribute(String name, Object value) {
    attributes.put(name, value);
  }

  public Set<String> getAttributeNames() {
    return attributes.keySet();
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  public Object getValue(String name) {
    return attributes.get(name);
  }

  public String getString(String name, String defaultValue) {
    Object value = attributes.get(name);
    return value == null ? defaultValue : value.toString();
  }

  public Integer getInteger(String name) {
    return NumberUtils.toInteger(attributes.get(name));
  }

  public Float getFloat(String name) {
    Object value = attributes.get(name);
    try {
      return value == null ? null : Float.valueOf(value.toString().trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }
}

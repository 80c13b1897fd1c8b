/*
 * Applies a script element's attributes to a MovableView. After the base attributes, each
 * attribute name present on the element is dispatched to its parser and setter, in the order
 * getAttributeNames returns them. Sizes given in dp are converted to px, and friction and scale
 * values pass through the view's own fallbacks and clamping. Finally, "change" events are enabled
 * only if a listener for "change" is already bound on the view's emitter.
 */
package com.dorrobex.a.i.a.movable;

import com.dorrobex.engine.Element;
import com.dorrobex.engine.Host;
import com.dorrobex.engine.util.Dimensions;
import com.dorrobex.engine.util.NumberUtils;
import com.dorrobex.engine.view.AttributeApplier;
import com.deepe.common.convert.TypeConverter;

public class MovableViewAttributes extends AttributeApplier<MovableView> {

  public MovableViewAttributes(Host context) {
    super(context);
  }

  private void applyDirection(MovableView view, Element node) {
    // A missing attribute reads as "none", which leaves the view non-scrollable.
    String direction = node.getString("direction", "none");
    view.setDirection(parseDirection(direction));
  }

  /**
   * Any unknown string, such as "diagonal", maps to 3, the same as "none".
   */
  private static int parseDirection(String value) {
    switch (value) {
      case "all":
        return 0;
      case "horizontal":
        return 2;
      case "vertical":
        return 1;
      case "none":
      default:
        return 3;
    }
  }

  private void applyInertia(MovableView view, Element node) {
    Boolean inertia = TypeConverter.toBoolean(node.getAttribute("inertia"));
    view.setInertia(inertia);
  }

  private void applyOutOfBounds(MovableView view, Element node) {
    Boolean outOfBounds = TypeConverter.toBoolean(node.getAttribute("out-of-bounds"));
    view.setOutOfBounds(outOfBounds);
  }

  private void applyX(MovableView view, Element node) {
    Integer value = NumberUtils.toInteger(node.getValue("x"));
    // The attribute is in dp and the view works in px, so the value is converted before
    // setTargetX.
    view.setTargetX(Dimensions.dpToPx(value.intValue()));
  }

  private void applyY(MovableView view, Element node) {
    Integer value = NumberUtils.toInteger(node.getValue("y"));
    view.setTargetY(Dimensions.dpToPx(value.intValue()));
  }

  private void applyDamping(MovableView view, Element node) {
    // A null result leaves the view's current damping unchanged, and applyFriction does the same
    // for friction.
    Integer value = node.getInteger("damping");
    if (value != null) {
      view.setDamping(value);
    }
  }

  private void applyFriction(MovableView view, Element node) {
    Integer value = node.getInteger("friction");
    if (value != null) {
      view.setFriction(value);
    }
  }

  private void applyDisabled(MovableView view, Element node) {
    // The attribute is inverted and sent through setEnabled, which also updates the view's
    // disabled flag.
    view.setEnabled(!TypeConverter.toBoolean(node.getAttribute("disabled")));
  }

  private void applyScale(MovableView view, Element node) {
    Boolean value = TypeConverter.toBoolean(node.getAttribute("scale"));
    view.setScaleEnabled(value);
  }

  private void applyScaleMin(MovableView view, Element node) {
    Float value = node.getFloat("scale-min");
    if (value != null) {
      view.setScaleMin(value);
    }
  }

  private void applyScaleMax(MovableView view, Element node) {
    Float value = node.getFloat("scale-max");
    if (value != null) {
      view.setScaleMax(value);
    }
  }

  private void applyScaleValue(MovableView view, Element node) {
    // The value is clamped to the bounds current at this moment. With the defaults, 12 becomes 10.
    Float value = node.getFloat("scale-value");
    if (value != null) {
      view.setScaleValue(value);
    }
  }

  private void applyAnimation(MovableView view, Element node) {
    Boolean value = TypeConverter.toBoolean(node.getAttribute("animation"));
    view.setAnimation(value);
  }

  @Override
  public void applyAttributes(MovableView view, Element node) {
    super.applyAttributes(view, node);
    // Only attributes present on the element are applied, so absent ones keep their earlier
    // values. Order matters for scale: if "scale-value" 0.3 comes before "scale-min" 0.2, the
    // value is first clamped to the default minimum of 0.5 and stays there.
    for (String name : node.getAttributeNames()) {
      switch (name) {
        case "direction":
          applyDirection(view, node);
          break;
        case "inertia":
          applyInertia(view, node);
          break;
        case "out-of-bounds":
          applyOutOfBounds(view, node);
          break;
        case "x":
          applyX(view, node);
          break;
        case "y":
          applyY(view, node);
          break;
        case "damping":
          applyDamping(view, node);
          break;
        case "friction":
          applyFriction(view, node);
          break;
        case "disabled":
          applyDisabled(view, node);
          break;
        case "scale":
          applyScale(view, node);
          break;
        case "scale-min":
          applyScaleMin(view, node);
          break;
        case "scale-max":
          applyScaleMax(view, node);
          break;
        case "scale-value":
          applyScaleValue(view, node);
          break;
        case "animation":
          applyAnimation(view, node);
          break;
      }
    }
    // The engine binds the script's listeners first, so change events are built only when one is
    // bound for "change".
    view.getTouchHandler().setChangeEnabled(
        getHost().getEventCenter().getEmitter(view).hasListener("change"));
  }
}

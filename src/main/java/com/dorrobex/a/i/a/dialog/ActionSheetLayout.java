/*
 * Builds a bottom sheet view: a PickerView pinned to the bottom edge, with a horizontal bar of
 * three text labels stacked directly above it. Most public methods forward to the picker or to one
 * of the labels. The left and right labels share one click listener, while the center label only
 * shows text. getTotalHeight adds the bar's fixed height to the picker's content height, and
 * PopupDialog uses that sum as its window height.
 */
package com.dorrobex.a.i.a.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.engine.util.Dimensions;
import com.deepe.common.text.TextViewUtils;

import java.util.List;

public class ActionSheetLayout extends RelativeLayout {

	/**
	 * Fixed height of the button bar in pixels. It is kept as a field because getTotalHeight needs
	 * it after construction.
	 */
	private int buttonHeight;
	private PickerView pickerView;

	/**
	 * Left and right labels wrap their text, and the center label gets width 0 with weight 1, so
	 * it takes all leftover width. For example, on a 360px bar with two 80px side labels, the
	 * center label spans 200px.
	 */
	private class ButtonBar extends LinearLayout {
		private TextView leftButton;
		private TextView centerButton;
		private TextView rightButton;
		private ButtonBar(Context context) {
			super(context);
			setOrientation(LinearLayout.HORIZONTAL);
			setBackgroundColor(0xfff7f6f6);

			leftButton = new TextView(context);
			// Only the left and right labels get ids. A single listener passed to
			// setButtonClickListener can tell them apart with View.getId(), and the center label
			// has neither an id nor a listener.
			leftButton.setId(-1627127801);
			leftButton.setGravity(Gravity.CENTER);

			// The padding is converted from dp so that it scales with screen density, and the same
			// value is reused for all three labels.
			int padding = Dimensions.dpToPx(9);
			leftButton.setPadding(padding, padding, padding, padding);
			leftButton.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT
				));
			addView(leftButton);

			centerButton = new TextView(context);
			centerButton.setGravity(Gravity.CENTER);
			centerButton.setPadding(padding, padding, padding, padding);

			LinearLayout.LayoutParams centerLp = new LinearLayout.LayoutParams(
					0,
					LayoutParams.MATCH_PARENT
				);
			centerLp.weight = 1;
			centerButton.setLayoutParams(centerLp);

			addView(centerButton);

			rightButton = new TextView(context);
			rightButton.setId(-1627127800);
			rightButton.setGravity(Gravity.CENTER);
			rightButton.setPadding(padding, padding, padding, padding);
			rightButton.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT
				));
			addView(rightButton);
			// The defaults are applied only after all three labels exist, because both setters
			// dereference every label and would throw if called earlier.
			setTextSize(16);
			setTextColor(0xff000000);
        }
		void setTextSize(float size) {
			TextViewUtils.setTextSize(leftButton, size);
			TextViewUtils.setTextSize(centerButton, size);
			TextViewUtils.setTextSize(rightButton, size);
		}
		void setTextColor(int color) {
			leftButton.setTextColor(color);
			centerButton.setTextColor(color);
			rightButton.setTextColor(color);
		}
	}
	private ButtonBar buttonBar;

	public ActionSheetLayout(Context context) {
		super(context);

		setBackgroundColor(Color.WHITE);

		pickerView = new PickerView(context);
		// The bar's ABOVE rule below finds the picker by this same id, so the two values must
		// change together.
		pickerView.setId(-1627127805);
	    LayoutParams pickerLp = new RelativeLayout.LayoutParams(
	    		LayoutParams.MATCH_PARENT,
	    		LayoutParams.WRAP_CONTENT);
	    // The picker is pinned to the parent's bottom, and the bar is laid out above it, which
	    // stacks the bar over the picker.
	    pickerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    pickerView.setLayoutParams(pickerLp);
	    addView(pickerView);

		buttonBar = new ButtonBar(context);
		buttonBar.setBackgroundColor(0xfff7f6f6);
		buttonHeight = Dimensions.dpToPx(45);
	    LayoutParams barLp = new RelativeLayout.LayoutParams(
	    		LayoutParams.MATCH_PARENT,
	    		buttonHeight);
	    barLp.addRule(RelativeLayout.ABOVE, -1627127805);
	    buttonBar.setLayoutParams(barLp);
	    addView(buttonBar);
	}

	/**
	 * For example, if the bar resolves to 90px and the picker reports 400px of content, the result
	 * is 490.
	 */
	public int getTotalHeight() {
		return buttonHeight + pickerView.getContentHeight();
	}

	public void setVisibleCount(int count) {
		pickerView.setVisibleCount(count);
	}

	/**
	 * The same listener goes on both side labels, so clicks on the center label do nothing.
	 */
	public void setButtonClickListener(OnClickListener listener) {
		buttonBar.rightButton.setOnClickListener(listener);
		buttonBar.leftButton.setOnClickListener(listener);
	}

	public void setPickerAdapter(PickerAdapter adapter) {
		pickerView.setAdapter(adapter);
	}

	public void setPickerListener(PickerListener listener) {
		pickerView.setListener(listener);
	}

	public void setLeftButtonText(String text) {
		buttonBar.leftButton.setText(text);
	}

	public final void setPickerValues(List<Integer> values) {
		pickerView.setValues(values);
	}

	public void setPickerLoop(boolean loop) {
		pickerView.setLoop(loop);
	}

	/**
	 * Runs whatever listener setButtonClickListener installed, just as a real tap would.
	 * PopupDialog calls this when the back key is released.
	 */
	public void clickLeftButton() {
		buttonBar.leftButton.performClick();
	}

	public void setPickerTextSize(int size) {
		pickerView.setTextSize(size);
	}

	public void setCenterButtonText(String text) {
	    buttonBar.centerButton.setText(text);
	}

	public List<PickerItem> getPickerItems() {
		return pickerView.getItems();
	}

	public void setPickerPadding(int size) {
		pickerView.setPickerPadding(size);
	}

    public void setRightButtonText(String text) {
        buttonBar.rightButton.setText(text);
    }
}

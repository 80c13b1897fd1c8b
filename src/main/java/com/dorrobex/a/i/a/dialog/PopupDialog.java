/*
 * Shows an ActionSheetLayout as a full-width window pinned to the bottom of the screen and sized
 * to the layout's total height. The sheet slides in after the dialog shows and slides out before
 * the window actually closes. setContentView must receive an ActionSheetLayout before show,
 * dismiss or any back key, because all three use the content field it sets. The back key is
 * consumed on press and turned into a left-button click on release, and touches reaching the
 * dialog itself are swallowed.
 */
package com.dorrobex.a.i.a.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class PopupDialog extends Dialog implements DialogInterface.OnShowListener {

	/**
	 * Reduces Animation.AnimationListener to a single end callback. The start and repeat hooks are
	 * final no-ops.
	 */
	abstract class AnimationEndListener implements Animation.AnimationListener {
		public abstract void onAnimationFinished();
		@Override
		public final void onAnimationStart(Animation animation) {
		}
		@Override
		public final void onAnimationRepeat(Animation animation) {
		}
		@Override
		public final void onAnimationEnd(Animation animation) {
			onAnimationFinished();
		}
	}

	public PopupDialog(Context context) {
		// A transparent window background plus a dim amount of 0.4 leaves only the sheet visible
		// over a darkened screen. The dim is set only on API 14 and above.
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		setOnShowListener(this);
		Window dialogWindow = getWindow();
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    		dialogWindow.setDimAmount(0.4f);
        }
	}

	/**
	 * Set by setContentView and null until then. dismiss, onShow and onKeyUp dereference it
	 * without a check.
	 */
	private ActionSheetLayout content;

	/**
	 * Copies the current window attributes and sets full width, the content's total height and
	 * bottom gravity, then writes them back. Without the gravity, the window would sit wherever
	 * the theme places it.
	 */
	private void updateWindowLayout() {
		Window dialogWindow = getWindow();
		if (dialogWindow != null) {
			WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
			windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			windowParams.height = content.getTotalHeight();
			windowParams.gravity = Gravity.BOTTOM;
			dialogWindow.setAttributes(windowParams);
		}
	}

	/**
	 * Moves the sheet from one parent height below its place (Y fraction 1.0) up to 0 over 350ms.
	 * Its end listener does nothing.
	 */
	private Animation createShowAnimation() {
		Animation ani = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,  0.0f
			);
		ani.setAnimationListener(new AnimationEndListener() {
			@Override
			public void onAnimationFinished() {
			}
		});
		ani.setDuration(350);
		return ani;
	}

	/**
	 * Slides the sheet from 0 to one parent height down over 200ms with deceleration. Only when
	 * that ends does superDismiss close the window, so the window stays open until the slide
	 * finishes.
	 */
	private Animation createDismissAnimation() {
		Animation ani = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  1.0f
			);
		ani.setAnimationListener(new AnimationEndListener() {
			@Override
			public void onAnimationFinished() {
				superDismiss();
			}
		});
		ani.setDuration(200);
		ani.setInterpolator(new DecelerateInterpolator());
		return ani;
	}

	/**
	 * Lets the anonymous end listener reach Dialog.dismiss directly, skipping the overridden
	 * dismiss, which would only start another slide.
	 */
	private void superDismiss() {
		super.dismiss();
	}

	@Override
	public void dismiss() {
		// dismiss returns right away, and the window closes only after the posted slide-out
		// animation ends.
		content.post(new Runnable() {
			@Override
			public void run() {
				content.startAnimation(createDismissAnimation());
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Consuming the press keeps Dialog's default back handling from cancelling the dialog. The
		// release is handled in onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			content.clickLeftButton();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// Posted so the slide-in starts on a later pass of the UI thread, after the show callback
		// returns.
		content.post(new Runnable() {
			@Override
			public void run() {
				content.startAnimation(createShowAnimation());
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// block all touch outside of dialog
		return true;
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Any view that is not an ActionSheetLayout makes this cast throw ClassCastException.
		content = (ActionSheetLayout) view;
		updateWindowLayout();
	}

}

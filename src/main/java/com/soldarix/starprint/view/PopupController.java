package com.soldarix.starprint.view;

import android.content.Context;
import android.view.View;

import lib.ui.popup.menu.MenuPopupWindow;

/**
 * The Class PopupController.
 */
public abstract class PopupController {

	/** The popup */
	protected MenuPopupWindow popup = null;
	
	/** The context. */
	protected Context context = null;

	/**
	 * Instantiates a new popup controller.
	 * 
	 * @param ctx
	 *            the context
	 */
	public PopupController(Context ctx) {
		context = ctx;
	}
	
	/**
	 * Creates the popup.
	 * 
	 * @param anchor the anchor
	 * @return the popup for display
	 */
	protected abstract MenuPopupWindow createPopup(View anchor);
	
	/**
	 * Dismiss popup.
	 */
	public void dismiss() {
		// This can be called repeatedly. Clearing the field makes the next show() build a fresh
		// popup.
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}
	
	/**
	 * Show popup.
	 * 
	 * @param anchor
	 *            the anchor
	 */
	public void show(View anchor) {
		// Any open popup is closed first, so each controller shows at most one popup.
		dismiss();
		popup = createPopup(anchor);
		// A subclass may return null from createPopup, in which case nothing is shown.
		if (popup != null) {
			popup.setAnimationStyle(5);
			popup.show();
		}
	}
}

package com.soldarix.lib.facebook;

/**
 * <p>
 * Ask for permission to proceeding to Facebook login page. Set it with
 * {@link FBButton#setConfirmListener(ConfirmListener)}.
 * </p>
 *
 */
public interface ConfirmListener {

	/**
	 * <p>
	 * Called when the Facebook login page is to be loaded, instead of showing
	 * the login dialog. To go on, call {@link FBButton#showLoginDialog()}.
	 * </p>
	 */
	void onConfirm();
}

/*
 * Handles keys on the login spinner: the back key marks the dialog cancelled, dismisses the
 * spinner, stops the page load, reports onCancel and closes the dialog.
 */
package com.soldarix.lib.facebook;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.soldarix.lib.log.LogUtil;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final LoginDialog dialog;

	BackKeyListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			LogUtil.logDebug(LoginDialog.TAG,
					"Spinner is cancel because back key");
			dialog.cancelled = true;
			dialog.progressDialog.dismiss();
			dialog.webView.stopLoading();
			dialog.listener.onCancel();
			dialog.dismiss();
			dialog.progressDialog = null;
			break;
		default:
			// Any other key returns false so its normal handling goes on.
			result = false;
		}
		return result;
	}
}

/*
 * Treats releasing the back key on the progress dialog as cancelling the login, and returns false
 * so the key event is not consumed.
 */
package com.soldarix.lib.instagram.oauth;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final LoginDialog dialog;

	BackKeyListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dlgInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.onCancel(dlgInterface);
		}
		return false;
	}
}

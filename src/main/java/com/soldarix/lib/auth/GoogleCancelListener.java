/*
 * Closes the Google sign-in dialog when the no-account alert is cancelled, either by the back key
 * or by its cancel button.
 */
package com.soldarix.lib.auth;

import android.content.DialogInterface;

class GoogleCancelListener implements DialogInterface.OnCancelListener{
	final GoogleAccountDialog dialog;

	GoogleCancelListener(GoogleAccountDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		dialog.close();
	}

}

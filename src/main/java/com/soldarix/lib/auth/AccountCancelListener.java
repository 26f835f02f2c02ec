/*
 * Closes the Google sign-in dialog when its account-picker list is cancelled, for example by the
 * back key, so no credential is reported.
 */
package com.soldarix.lib.auth;

import android.content.DialogInterface;

class AccountCancelListener implements DialogInterface.OnCancelListener{
	final GoogleAccountDialog dialog;

	AccountCancelListener(GoogleAccountDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		dialog.close();
	}

}

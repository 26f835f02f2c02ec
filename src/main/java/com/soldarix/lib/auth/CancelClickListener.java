/*
 * Cancel button of the no-account alert. Cancelling it fires GoogleCancelListener, which closes
 * the sign-in dialog.
 */
package com.soldarix.lib.auth;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final GoogleAccountDialog dialog;

	CancelClickListener(GoogleAccountDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Acts on the clicked alert, which is the parameter, not on the field.
		dialog.cancel();
	}

}

/*
 * Cancel button of the web load-error alert. It dismisses the alert and closes the sign-in dialog
 * without calling notifyResult.
 */
package com.soldarix.lib.auth;

import android.content.DialogInterface;

class WebCancelClickListener implements DialogInterface.OnClickListener{
	final AuthWebViewClient client;

	WebCancelClickListener(AuthWebViewClient client){
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		client.owner.close();
	}
}

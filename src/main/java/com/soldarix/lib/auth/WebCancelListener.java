/*
 * Closes the web sign-in dialog when the account-switch list is cancelled, without calling
 * notifyResult.
 */
package com.soldarix.lib.auth;

import android.content.DialogInterface;

class WebCancelListener implements DialogInterface.OnCancelListener{
	final WebAuthDialog owner;

	WebCancelListener(WebAuthDialog owner){
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.close();
	}

}

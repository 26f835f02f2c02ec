/*
 * Register button of the no-account alert. It starts the activity returned by authClient.i() with
 * the session's request code, and that activity's result reruns the sign-in flow through
 * handleActivityResult.
 */
package com.soldarix.lib.auth;

import android.content.DialogInterface;

class RegisterClickListener implements DialogInterface.OnClickListener{
	final GoogleAccountDialog dialog;
	RegisterClickListener(GoogleAccountDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.activity.startActivityForResult(this.dialog.authClient.i() , AuthSession.getInstance().getRequestCode());
	}
}

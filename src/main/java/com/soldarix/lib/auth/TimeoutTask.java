/*
 * Fails the Google sign-in if no token result has come back when the 15-second timeout set in
 * selectAccount runs out.
 */
package com.soldarix.lib.auth;

import com.soldarix.lib.util.TimeoutHandler;

class TimeoutTask extends TimeoutHandler{
	final GoogleAccountDialog dialog;

	TimeoutTask(GoogleAccountDialog dialog){
		super();
		this.dialog = dialog;
	}

	@Override
	protected void onTimeout() {
		// When authInProgress is true, the token task has already returned and reported.
		if (!dialog.authInProgress){
			dialog.authenticate(null, null);
		}
	}
}

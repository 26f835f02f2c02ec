/*
 * Fetches an access token for one account in the background step. On completion it marks the
 * request as answered and passes the account and token to GoogleAccountDialog.authenticate. A
 * recoverable error instead launches the recovery activity and saves the email, so
 * handleActivityResult can retry that account.
 */
package com.soldarix.lib.auth;

import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;

import java.io.IOException;

class GoogleTokenTask extends ParallelTask<String, Void, Boolean>{
	final GoogleAccountDialog owner;
	String accountName;
	String token = null;

	GoogleTokenTask(GoogleAccountDialog dialog){
		this.owner = dialog;
	}

	protected Boolean fetchToken(String... params){
		accountName = params[0];
		// True means the result is reported now. It is also true after IOException or
		// GoogleAuthException, with the token still null, so authenticate reports failure.
		boolean valid = false;
		try {
			owner.authClient.a(accountName);
			String accessToken = owner.authClient.j();
			this.token = accessToken;
			valid = true;
		} catch (UserRecoverableAuthException e) {
			String msg = TextUtils.isEmpty(e.getMessage()) ? "UserRecoverableAuthException" : e.getMessage();
			LogUtil.logInfo(GoogleAccountDialog.TAG2, msg);
			owner.activity.startActivityForResult(e.getIntent(), AuthSession.getInstance().getRequestCode());
			AuthPrefs.saveEmail(owner.activity, owner.session.getClientName(), accountName);

		} catch (IOException e) {
			LogUtil.logInfo(GoogleAccountDialog.TAG2, e.getMessage());
			valid = true;
		} catch (GoogleAuthException e) {
			LogUtil.logInfo(GoogleAccountDialog.TAG2, "GoogleAuthException");
			valid = true;
		}
		return valid;
	}
	protected void onTokenResult(Boolean result) {
		super.onPostExecute(result);
		// Set for every result, including recovery, so the timeout stays silent while the user
		// deals with the recovery screen.
		owner.authInProgress = true;
		if (result)	owner.authenticate(accountName, token);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onTokenResult(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return fetchToken(params);
	}
}

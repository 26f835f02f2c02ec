/*
 * Exchanges an authorization code for a credential in the background step. It then stores the
 * refresh token under the session's email and reports the credential, which is null if the
 * exchange threw.
 */
package com.soldarix.lib.auth;

import android.text.TextUtils;
import android.view.View;

import com.google.api.client.auth.oauth2.Credential;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;

class WebCodeTask extends ParallelTask<String, Void, String>{
	final WebAuthDialog owner;
	Credential authResult;
	String email = "";

	WebCodeTask(WebAuthDialog owner){
		this.owner = owner;
	}

	protected String fetchEmail(String... params){
		String authCode = params[0];
		String email = null;
		try {
			authResult = owner.api.createCredentialFromAuthCode(authCode);
			// The email field holds the refresh token, which is later passed to
			// TokenStore.saveToken.
			this.email = authResult.getRefreshToken();
			// Returns the email currently on the session. If the exchange throws, this line is
			// skipped and null is returned.
			email = AuthSession.getInstance().getEmail();
			LogUtil.logDebug(WebAuthDialog.TAG3, "Email: " + email);
		} catch (Exception e) {
			LogUtil.logError(WebAuthDialog.TAG3, e.getMessage(), e.getStackTrace());
		}
		return email;
	}

	protected void onEmailResult(String result) {
		super.onPostExecute(result);
		owner.progressBar.setVisibility(View.INVISIBLE);
		// The token is stored only when the email is non-empty, but the credential is reported
		// either way.
		if (!TextUtils.isEmpty(result)) TokenStore.saveToken(owner.activity, owner.session.getClientName(), result, email);
		owner.notifyResult(authResult);
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchEmail(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onEmailResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.progressBar.setVisibility(View.VISIBLE);
	}
}

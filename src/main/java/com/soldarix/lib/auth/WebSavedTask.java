/*
 * Rebuilds a credential from a stored refresh token through CredentialHelper in the background
 * step, then hides the progress bar and reports the credential. A null result reaches
 * ControllerListener, which reports null for web sign-in.
 */
package com.soldarix.lib.auth;

import android.view.View;

import com.google.api.client.auth.oauth2.Credential;
import com.soldarix.lib.util.ParallelTask;

class WebSavedTask extends ParallelTask<String, Void, Credential>{
	final WebAuthDialog owner;

	WebSavedTask(WebAuthDialog owner){
		this.owner = owner;
	}

	protected Credential loadSavedAuth(String... params){
		String refreshToken = params[0];
		return owner.api.createCredentialFromRefreshToken(refreshToken);
	}

	protected void onSavedResult(Credential credential) {
		super.onPostExecute(credential);
		owner.progressBar.setVisibility(View.GONE);
		owner.notifyResult(credential);
	}

	@Override
	protected Credential doInBackground(String... params) {
		return loadSavedAuth(params);
	}

	@Override
	protected void onPostExecute(Credential result) {
		onSavedResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shows progress while the token is turned into a credential.
		owner.progressBar.setVisibility(View.VISIBLE);
	}

}

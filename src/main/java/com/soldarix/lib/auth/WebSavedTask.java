package com.soldarix.lib.auth;

import android.view.View;

import com.soldarix.lib.util.ParallelTask;

/**
 * Builds a credential from a stored refresh token in the background and reports it on the main
 * thread, null included.
 */
class WebSavedTask extends ParallelTask<String, Void, com.google.b.a.a.b.o>{
	final WebAuthDialog owner;

	WebSavedTask(WebAuthDialog owner){
		this.owner = owner;
	}

	protected com.google.b.a.a.b.o loadSavedAuth(String... params){
		String refreshToken = params[0];
		return owner.api.createCredentialFromRefreshToken(refreshToken);
	}

	protected void onSavedResult(com.google.b.a.a.b.o credential) {
		super.onPostExecute(credential);
		// GONE rather than INVISIBLE, so the bar also gives up its layout space.
		owner.progressBar.setVisibility(View.GONE);
		owner.notifyResult(credential);
	}

	@Override
	protected com.google.b.a.a.b.o doInBackground(String... params) {
		return loadSavedAuth(params);
	}

	@Override
	protected void onPostExecute(com.google.b.a.a.b.o result) {
		onSavedResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.progressBar.setVisibility(View.VISIBLE);
	}

}

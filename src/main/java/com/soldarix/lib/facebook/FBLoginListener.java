/*
 * Receives login results for the button: success sets loginPending and reloads the plugin URL so
 * the next page finish submits its form; an error shows the login-failure dialog; the other
 * callbacks do nothing.
 */
package com.soldarix.lib.facebook;

import android.os.Bundle;

import com.soldarix.lib.StringResources;

class FBLoginListener implements FacebookListener {

	final FBButton button;

	FBLoginListener(FBButton button) {
		this.button = button;
	}

	@Override
	public void onComplete(Bundle bundle) {
		button.loginPending = true;
		button.webView.loadUrl(button.url);
	}

	@Override
	public void onFacebookError(FacebookException e) {
	}

	@Override
	public void onError(FacebookError error) {
		button.showErrorDialog(StringResources.login_fail);
	}

	@Override
	public void onCancel() {
	}
}

/*
 * Chrome client installed after the first progress event. Each later event sets the dialog title
 * to the app prefix plus the page title, when the page has one, and moves the progress bar. It
 * reaches the dialog through owner.owner.
 */
package com.soldarix.contents.impl.webpage;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final WebPageChromeClient owner;

	ProgressChromeClient(WebPageChromeClient owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (view.getTitle() != null) {
			owner.owner.titleView.setText(owner.owner.titlePrefix
					+ view.getTitle());
		}
		owner.owner.progressBar.setProgress(newProgress);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		// Location prompts still go to the client this one replaced.
		owner.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}

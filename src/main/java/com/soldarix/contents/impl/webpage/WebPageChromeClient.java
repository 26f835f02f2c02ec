/*
 * First chrome client of WebPageDialog. It answers location permission prompts with an OK/Cancel
 * alert, and on the first progress event it hands progress handling to ProgressChromeClient. That
 * first event does not move the progress bar; later ones do.
 */
package com.soldarix.contents.impl.webpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {

	final WebPageDialog owner;

	WebPageChromeClient(WebPageDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		final String requestOrigin = origin;
		final GeolocationPermissions.Callback permissionCallback = callback;
		// The requesting origin is used as the alert's title and in its message. OK grants the
		// request, while Cancel and cancelling the alert deny it. Passing false as the third
		// argument means the answer is not remembered.
		new AlertDialog.Builder(owner.getContext())
				.setTitle(requestOrigin)
				.setMessage(requestOrigin + " wants to use your device location.")
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								permissionCallback.invoke(requestOrigin, true,
										false);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								permissionCallback.invoke(requestOrigin, false,
										false);
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						permissionCallback.invoke(requestOrigin, false, false);
					}
				}).show();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The first progress event replaces this client with ProgressChromeClient. Later events
		// go to that client, which hands location prompts back here.
		owner.webView.setWebChromeClient(new ProgressChromeClient(this));
	}
}

package com.soldarix.lib.instagram.oauth;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldarix.lib.log.LogUtil;

class LoginWebViewClient extends WebViewClient {

	final LoginDialog dialog;

	LoginWebViewClient(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LogUtil.logDebug(LoginDialog.TAG, "onPageFinished->url=" + url);
		// The spinner stays up while a token exchange is pending; it is hidden only when no live
		// exchange exists.
		if (dialog.accessTokenTask == null || dialog.accessTokenTask.isCancelled()) {
			dialog.setProgressVisible(false);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		LogUtil.logDebug(LoginDialog.TAG, "onPageStarted->url=" + url);

		dialog.setProgressVisible(true);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.logDebug(LoginDialog.TAG, "shouldOverrideUrlLoading->url=" + url);
		boolean accessCodeMatched = false;
		// Any URL beginning with redirectUri is taken as the callback and is never loaded. The
		// code is the value of the "code" query parameter, e.g. redirectUri + "?code=abc" gives "abc".
		if (url.startsWith(dialog.redirectUri)) {
			System.out.println(url);
			String accessCode = Uri.parse(url).getQueryParameter("code");
			if (accessCode != null) {
				dialog.startAccessTokenTask(accessCode);
			} else {
				dialog.deliverResult(null, null);
			}
			return true;
		} else {
			// false lets the WebView load every other URL itself.
			return accessCodeMatched;
		}

	}

}

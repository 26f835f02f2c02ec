/*
 * Keeps the dialog's load state in step with page loads and refuses pages with certificate errors.
 * Each new page resets the error flag, disables print and shows the loading indicator. An error
 * marks the load failed and closes the indicator, so MapChromeClient leaves print disabled when
 * the load finishes.
 */
package com.soldarix.contents.impl.map;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldarix.starprint.dialog.ProgressDialog2;

class MapWebViewClient extends WebViewClient {
	final MapDialog dialog;

	MapWebViewClient(MapDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Resetting here means one failed page does not block printing of the next page.
		dialog.loadFailed = false;
		dialog.printButton.setEnabled(false);
		dialog.showLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		dialog.loadFailed = true;
		dialog.printButton.setEnabled(false);
		// Closed here because on failure no completed load may follow to close it.
		ProgressDialog2.dismissProgress();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Reject pages with invalid certificates
		handler.cancel();
	}
}

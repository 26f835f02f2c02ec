/*
 * Runs the WebView page flow for web sign-in. While a page loads it hides the view and shows the
 * progress bar. It checks the title of each finished page for the authorization code, and on a
 * load error it shows a retry/cancel alert. hasError is shared with RetryClickListener so an error
 * page stays hidden until the user retries.
 */
package com.soldarix.lib.auth;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldarix.lib.StringResources;

class AuthWebViewClient extends WebViewClient{
	boolean hasError = false;
	final WebAuthDialog owner;

	AuthWebViewClient(WebAuthDialog owner){
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.progressBar.setVisibility(View.INVISIBLE);
		String title = view.getTitle();		
		// The code is read from the page title, after the first '='. For example, "Success
		// code=XYZ" yields "XYZ".
		if (title != null && title.contains("Success code=")) {
			try {
				// Cookies are cleared before the code is handed over. Any failure here is ignored
				// so the code is still delivered.
				if (owner.cookieSync == null) owner.cookieSync = CookieSyncManager.createInstance(owner.activity);
				CookieManager.getInstance().removeAllCookie();
				owner.cookieSync.sync();
			} catch (Exception e) {
			}
			String authCode = title.substring(title.indexOf('=') + 1);
			owner.receiveAuthorizationCode(authCode);
		}		
		else if (!hasError){
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		owner.progressBar.setVisibility(View.VISIBLE);
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Makes onPageFinished keep the failed page hidden.
		hasError = true;
		view.setVisibility(View.INVISIBLE);
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setTitle(owner.activity.getString(StringResources.dialog_webview_error_title));
		builder.setMessage(owner.activity.getString(StringResources.dialog_webview_error_message));
		// The alert cannot be cancelled, so the user must choose retry or cancel.
		builder.setCancelable(false);
		builder.setPositiveButton(owner.activity.getString(StringResources.dialg_webview_error_btn_retry),new RetryClickListener(this,view));
		builder.setNegativeButton(owner.activity.getString(android.R.string.cancel), 
				new WebCancelClickListener(this));
		builder.show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads inside this WebView, so later page titles are still checked here.
		view.loadUrl(url);
		return true;
	}
}

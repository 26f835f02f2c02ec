/*
 * Drives the button's loading states from WebView callbacks. A start of the plugin URL enters
 * progress mode and arms a timeout message. A finish without error posts a delayed show message,
 * or a form-submit message right after a login. Errors, SSL errors and timeouts, flagged by a
 * negative lastErrorCode, end in error mode, and login or opt-in URLs are intercepted and handed
 * to the button.
 */
package com.soldarix.lib.facebook;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldarix.lib.log.LogUtil;

import java.net.URLDecoder;

class FBWebViewClient extends WebViewClient {

	final FBButton button;

	FBWebViewClient(FBButton button) {
		this.button = button;
	}

	private synchronized void handleLoadError() {
		// Dropping the pending timeout and show messages keeps a later delayed message from
		// undoing error mode.
		synchronized (button) {

			// drop the pending timeout and show messages
			if (button.handler != null) {
				button.handler.removeMessages(2);
				button.handler.removeMessages(0);
			}

		}
		button.setMode(2);
		LogUtil.logError(FBButton.TAG, "Web page load error! Last error code: "
				+ button.lastErrorCode);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LogUtil.logDebug(FBButton.TAG, "onPageFinished");

		// A released button, with a null handler, also lands here; setMode then returns early
		// because its views are gone.
		if ((button.handler == null) || (button.lastErrorCode < 0)) {
			handleLoadError();
			return;
		}

		synchronized (button) {

			LogUtil.logDebug(FBButton.TAG, "mHandler --> send message ...");
			button.handler.removeMessages(2);

			// After a login the plugin page has reloaded; its form is submitted 1500 ms later, and
			// the WebView disabled at interception is enabled again.
			if (button.loginPending) {
				button.handler.removeMessages(1);
				button.handler.sendEmptyMessageDelayed(1, 1500L);
				button.loginPending = false;
				view.setEnabled(true);
			} else {
				button.handler.removeMessages(0);
				button.handler.sendEmptyMessageDelayed(0, 1500L);
			}

		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// Only the plugin URL itself, compared after decoding, resets state, so loads of other
		// URLs don't re-arm the timeout.
		if (url == null || button.url.equals(URLDecoder.decode(url))) {
			synchronized (button) {
				button.setMode(0);
				button.lastErrorCode = Integer.MAX_VALUE;
				if (button.handler != null) {
					button.handler.removeMessages(2);
					button.handler.sendEmptyMessageDelayed(2,
							button.webLoadTimeout);
				}
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		button.lastErrorCode = errorCode;
		handleLoadError();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The base method cancels the load.
		super.onReceivedSslError(view, handler, error);
		// MIN_VALUE stands for an SSL error given without details; otherwise the primary error is
		// added to MIN_VALUE so the code stays negative.
		button.lastErrorCode = Integer.MIN_VALUE;
		if (error != null) {
			button.lastErrorCode = Integer.MIN_VALUE + error.getPrimaryError();
		}

		handleLoadError();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.logDebug(FBButton.TAG,
				new StringBuilder().append("shouldOverrideUrlLoading - ")
						.append(url).toString());

		boolean loginWindow = false;
		// Matching URLs are kept out of this WebView: returning true stops the navigation, and the
		// timeout is cancelled so waiting for login isn't counted as a failed load.
		if ((url != null)
				&& ((url.indexOf("login.php") >= 0) || (url
						.indexOf("dialog/optin?display=popup") >= 0))) {
			synchronized (button) {
				loginWindow = true;
				view.setEnabled(false);
				if (button.handler != null) {
					button.handler.removeMessages(2);
				}
				button.loginUrl = url;
				if (button.confirmListener != null) {
					button.confirmListener.onConfirm();
				} else {
					button.showLoginDialog();
				}
			}
		}

		return (loginWindow) ? true : (super.shouldOverrideUrlLoading(view, url));
	}
}

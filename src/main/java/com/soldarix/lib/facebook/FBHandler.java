package com.soldarix.lib.facebook;

import android.os.Handler;
import android.os.Message;

import com.soldarix.lib.log.LogUtil;

/**
 * Handles the button's delayed messages: 0 shows the web view, 1 submits the
 * plugin form after login, 2 stops a page load that timed out.
 */
class FBHandler extends Handler {

	final FBButton button;

	FBHandler(FBButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		// Holding the button's monitor keeps messages from interleaving with release() or the web
		// view client.
		synchronized (button) {
			switch (msg.what) {
			case 0: // Set visible
				button.setMode(1);
				break;
			case 1:
				String injection = "var frm = document.getElementById('u_0_0');"
						+ "if(frm!=null)frm.submit();";
				String url = new StringBuilder().append("javascript: ")
						.append(injection).toString();
				try {
					// webView is null after release(), and the catch absorbs that.
					button.webView.loadUrl(url);
				} catch (Exception e) {
				}
				LogUtil.logDebug(FBButton.TAG, "Javascript requested");
				button.loginPending = false;
				// The view is shown 1.5 s after the submit, the same delay onPageFinished uses.
				if (button.handler != null) {
					button.handler.sendEmptyMessageDelayed(0, 1500L);
				}
				break;
			case 2:
				// Only a load still in progress mode is stopped. The negative code makes the next
				// onPageFinished take the error path.
				if (button.webView != null
						&& button.mode == 0) {
					button.webView.stopLoading();
					button.lastErrorCode = -8;
				}
				break;
			default:
				break;
			}
		}
	}
}

/*
 * Turns WebView loading callbacks into handler messages that pace a capture. Each start or
 * redirect clears the pending settle and timeout messages and re-arms the timeout when one is set.
 * A finished load cancels the timeout and, while the capture is still loading (state 3), schedules
 * the settle message a second later, so a further redirect inside that second cancels it again. A
 * load error sets state 4 and stops loading, so a later onPageFinished finishes the capture rather
 * than settling.
 */
package vn.soldarix.apf.core.htmltoimage;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client.
 *
 */
final class CaptureWebViewClient extends WebViewClient {
	
	/** Parent capture */
	final WebPageCapture capture;
	
	/**
	 * 
	 * @param param : Parent capture.
	 */
	private CaptureWebViewClient(final WebPageCapture param) {
		capture = param;
	}
	
	/**
	 * 
	 * @param param : Parent capture.
	 */
	CaptureWebViewClient(final WebPageCapture param, byte ascii) {
		this(param);
	}

	/**
	 * Report when page load finish.
	 */
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// A cancelled capture goes straight to the finish message without touching state.
		if (capture.isCancelled()) {
			if (capture.handler != null) {
				capture.handler.sendEmptyMessage(4098);
			}
			return;
		}
		synchronized (capture) {
			if (capture.handler != null) {
				capture.handler.removeMessages(4101);
				capture.handler.removeMessages(4099);
			}
			capture.report("DEBUG: Page finished: " + url + ", state: "
					+ capture.state);
			// Any state other than loading, such as 4 after an error or 5 after stopCapture, ends
			// the capture instead of scheduling a settle.
			if (capture.state != 3) {
				if (capture.handler != null) {
					capture.handler.sendEmptyMessage(4098);
				}
				
			} else if (capture.handler != null) {
				// Drawing starts at least one second after the last finished load; a new start or
				// redirect in that window removes this message.
				capture.handler.sendEmptyMessageDelayed(4099, 1000L);
			}
		}
	}

	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		synchronized (capture) {
			if (capture.handler != null) {
				capture.handler.removeMessages(4099);
				capture.handler.removeMessages(4101);
			}
			
		}
		capture.report("DEBUG: Start loading page: " + url);
		if (capture.timeout > 0 && capture.handler != null) {
			capture.handler.sendEmptyMessageDelayed(4101, capture.timeout);
		}
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		capture.report("DEBUG: Receive error: " + errorCode + ", error msg: "
				+ description);
		capture.state = 4;
		try {
			view.stopLoading();
		} catch (Exception | Error e) {
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		boolean result = super.shouldOverrideUrlLoading(view, url);
		synchronized (capture) {
			if (capture.handler != null) {
				capture.handler.removeMessages(4099);
				capture.handler.removeMessages(4101);
			}
		}
		capture.report("DEBUG: Override loading url: " + url);
		if (capture.timeout > 0 && capture.handler != null) {
			capture.handler.sendEmptyMessageDelayed(4101, capture.timeout);
		}
		return result;
	}

}

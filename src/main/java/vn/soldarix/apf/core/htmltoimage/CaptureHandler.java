/*
 * Drives one capture on the main looper as a message state machine. A start message builds an
 * off-screen WebView sized to the display and loads the URL, and the web view client posts a
 * settle message a second after loading finishes. The process message then draws the full page
 * into a bitmap and hands it to a save thread, and the finish message tears everything down and
 * wakes the thread blocked in WebPageCapture.capture. The capture's state field is shared with
 * other threads, so state changes happen under the capture's monitor, and stop and timeout
 * messages can end a load early.
 */
package vn.soldarix.apf.core.htmltoimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.Locale;

/**
 * Message handler.
 *
 */
final class CaptureHandler extends Handler {
	
	/** Parent capture */
	final WebPageCapture capture;
	
	/**
	 * 
	 * @param param Parent capture object.
	 * @param looper Looper.
	 */
	CaptureHandler(final WebPageCapture param, final Looper looper) {
		super(looper);
		capture = param;
	}

	/**
	 * Handle capture messages;
	 * 
	 */
	@Override
	public final synchronized void handleMessage(final Message msg) {
		switch (msg.what) {
			//Start
			case 4096:
				// start capturing, state 2 means a capture was requested
				if (capture.state == 2) {
					// State is written under the capture's monitor because capture and stopCapture
					// read and change it from other threads.
					synchronized (capture) {
						capture.state = 3;
					}
					if (capture.context != null) {
						capture.webView = new WebView(capture.context);
						
						//Enable setting
						capture.webView.getSettings().setJavaScriptEnabled(true);
						// Mode 2 is WebSettings.LOAD_NO_CACHE, so each capture fetches the page
						// instead of reading the WebView cache.
						capture.webView.getSettings().setCacheMode(2);
						capture.webView.getSettings().setUseWideViewPort(true);
						capture.webView.getSettings().setDomStorageEnabled(true);
						
						capture.webView.setWebViewClient(new CaptureWebViewClient(capture, (byte) 0));
						DisplayMetrics localDisplayMetrics = new DisplayMetrics();
						((WindowManager) capture.context.getSystemService("window")).getDefaultDisplay().getMetrics(localDisplayMetrics);
						// 1073741824 is MeasureSpec.EXACTLY, so the view is laid out at the
						// display size capped at 1024x768; a 1080x2340 display gives an initial
						// 1024x768 viewport.
						int screenWidth = View.MeasureSpec.makeMeasureSpec(Math.min(localDisplayMetrics.widthPixels, 1024), 1073741824);
						int screenHeight = View.MeasureSpec.makeMeasureSpec(Math.min(localDisplayMetrics.heightPixels, 768), 1073741824);
						capture.webView.measure(screenWidth, screenHeight);
						capture.webView.layout(0, 0, capture.webView.getMeasuredWidth(), capture.webView.getMeasuredHeight());
						capture.report(String.format(Locale.US, "DEBUG: Initial size: [%d, %d]", capture.webView.getWidth(), capture.webView.getHeight()));
					}
					capture.webView.loadUrl(capture.url);
				}
				break;
				
			//Process
			case 4097:
				synchronized (capture) {
					// Only a capture that the settle message moved to state 6 is drawn; if
					// stopCapture changed the state in between, this break leaves the switch and
					// nothing is drawn.
					if (capture.state != 6) {
						break;
					}
				}
				
				// Measure unconstrained to get the full page size
				capture.webView.measure(0, 0);
				
				int webPageWidth = capture.webView.getMeasuredWidth();
				int webPageHeight = capture.webView.getMeasuredHeight();
				
				capture.webView.layout(0, 0, webPageWidth, webPageHeight);
				capture.webView.setDrawingCacheEnabled(true);
				capture.webView.buildDrawingCache(true);
				try {
					capture.report(String.format(Locale.US, "DEBUG: Page size: %dx%d", webPageWidth, webPageHeight));
					// ARGB_8888 takes 4 bytes per pixel, so a 1024x5000 page needs about 20 MB; an
					// OutOfMemoryError lands in the Error branch and is only reported.
					capture.bitmap = Bitmap.createBitmap(webPageWidth, webPageHeight, Bitmap.Config.ARGB_8888);
					capture.webView.draw(new Canvas(capture.bitmap));
					capture.report(String.format(Locale.US, "DEBUG: captured size: %dx%d", capture.bitmap.getWidth(), capture.bitmap.getHeight()));
				} catch (Exception e) {
					capture.reportError("ERROR: failed to create bitmap: ", e);
				} catch (Error e) {
					capture.reportError("ERROR: can not create bitmap: ", e);
				}
				// The save thread is started whether or not drawing succeeded, and it is the one
				// that later posts the finish message.
				ImageSaveThread imageSaveThread = new ImageSaveThread(this);
				imageSaveThread.start();
				break;
				
			//Finished
			case 4098:
				// Pending messages are dropped first so that no queued start, process or timeout
				// message runs against the view destroyed below.
				removeMessages(4098);
				removeMessages(4097);
				removeMessages(4096);
				removeMessages(4101);
				if (capture.webView != null) {
					// Teardown failures are swallowed so the waiting capture thread is still
					// notified below.
					try {
						capture.webView.destroyDrawingCache();
						capture.webView.setWebViewClient(null);
						capture.webView.clearCache(true);
						capture.webView.clearFormData();
						capture.webView.clearHistory();
						capture.webView.removeAllViews();
						capture.webView.clearView();
						capture.webView.destroy();
						capture.webView = null;
					} catch (Exception | Error e) {
					}
				}
				capture.context = null;
				synchronized (capture) {
					// Wakes the thread waiting in WebPageCapture.capture, which then returns the
					// success flag set by the save thread.
					capture.notifyAll();
				}
				// With the handler cleared, later web view callbacks and stopCapture calls find it
				// null and post nothing further.
				capture.handler = null;
				break;
				
			// Page settled, start capturing
			case 4099:
				if (!capture.isCancelled()) {
					if (capture.webView != null) {
						synchronized (capture) {
							capture.state = 6;
						}
						if (capture.handler != null) {
							capture.handler.sendEmptyMessage(4097);
						}
					}
				}
				break;
				
			// Stop while loading
			case 4100:
				if (capture.webView != null) {
					capture.webView.stopLoading();
				}
				if (capture.handler != null) {
					capture.handler.sendEmptyMessage(4098);
				}
				break;

			// Page loading time out
			case 4101:
				capture.report("WARN: Page loading timeout, force stop ...");
				if (capture.webView != null) {
					// While a view exists, the timeout only stops loading and does not post the
					// finish message itself; without a view it finishes directly.
					capture.webView.stopLoading();
				} else if (capture.handler != null) {
					capture.handler.sendEmptyMessage(4098);
				}
				break;
				
			default:
				break;
		}

	}

}

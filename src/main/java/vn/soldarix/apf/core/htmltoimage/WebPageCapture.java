package vn.soldarix.apf.core.htmltoimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import vn.soldarix.apf.core.process.LogListener;

/**
 * Get web page view.
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public final class WebPageCapture {
	
	/**
	 * Default width (pixel).
	 */
	public static final int DEFAULT_WIDTH = (int) Math.floor(992.4000244140625);
	
	/**
	 * Default height (pixel).
	 */
	public static final int DEFAULT_HEIGHT = (int) Math.floor(1402.7999267578125);

	
	/** Listener */
	LogListener listener = null;
	
	/** Output file path */
	String outputPath = null;
	
	
	/** Captured bitmap image */
	Bitmap bitmap = null;
	
	
	/** Width (pixel) */
	int width = DEFAULT_WIDTH;
	
	/** Height (pixel) */
	int height = DEFAULT_HEIGHT;
	
	/** Page extent (pixel) */
	int scale = 10;
	
	/** Current state */
	int state;
	
	
	
	
	/** Web view widget */
	WebView webView = null;
	
	/** Context */
	Context context = null;
	
	
	/**
	 * Url to capture
	 */
	String url = null;
	
	/**
	 * Whether save image successfully (or not)
	 */
	boolean success = false;
	
	/** Total waiting time for load page (or when redirect), time out when it
	 * larger than this time */
	long timeout = -1;
	
	/** Handler */
	Handler handler = new CaptureHandler(this, Looper.getMainLooper());

	/** Whether capturing was cancelled */
	private boolean cancelled = false;

	/**
	 * Constructor.
	 * 
	 * @param param Context.
	 */
	public WebPageCapture(final Context param) {
		// States: 1 created, 2 requested, 3 loading, 4 load error, 5 stopped or done, 6 page
		// settled, 7 saving image.
		state = 1;
		
		context = param;
	}

	
	/**
	 * Print error message
	 * @param prefix : Message prefix
	 * @param e : Error to print
	 */
	final void reportError(final String prefix, final Throwable e) {
		String errorMessage = e.getMessage();
		if (errorMessage == null || errorMessage.length() == 0) {
			// Falls back to the class name, so the line never ends with a bare prefix.
			errorMessage = e.getClass().getSimpleName();
		}
		if (listener != null) {
			listener.onLine(prefix + errorMessage);
		}
	}
	
	
	/**
	 * Print message
	 * @param msg : Message to print
	 */
	final void report(final String msg) {
		if (listener != null) {
			listener.onLine(msg);
		}
	}
	
	/**
	 * Stop/Cancel capturing
	 */
	public final boolean stopCapture() {
		boolean stopSucess = false;
		int localState = 0;
		synchronized (this) {
			localState = state;
			// Setting 5 first makes a later capture() return false, and makes a pending start
			// message do nothing.
			state = 5;
		}
		report("DEBUG: Stop capturing, state: " + localState);
		switch (localState) {
			// running
			case 2:
			// These states finish directly. Loading (3) stops the WebView first via 4100. States
			// 1, 4 and 5 send nothing and return false.
			case 6:
			case 7:
				if (handler != null) {
					handler.sendEmptyMessage(4098);
				}
				stopSucess = true;
				break;
			
			// loading
			case 3:
				if (handler != null) {
					handler.sendEmptyMessage(4100);
				}
				stopSucess = true;
				break;
			default:
				break;
		}
		return stopSucess;
	}
	
	/**
	 * Capture
	 * @param url Url
	 * @return Capture success or failer
	 */
	public final boolean capture(final String url) {
		boolean success = false;
		// A null or empty URL, or no output path, returns false without changing state.
		if (url != null && url.length() != 0 && outputPath != null) {
			synchronized (this) {
				if (state == 5) {
					return success;
				}
				state = 2;
				this.url = url;
				this.success = false;
				// Must not run on the main thread: the handler runs there, and the notify comes from
				// its 4098 message.
				handler.sendEmptyMessage(4096);
				try {
					wait();
				} catch (Exception e) {
					reportError("ERROR: ", e);
					return success;
				}
			}
			// The value set by ImageSaveThread before finishing.
			success = this.success;
		}
		return success;
	}

	/**
	 * Mark capturing as cancelled
	 */
	public final synchronized void cancel() {
		cancelled = true;
	}

	/**
	 * @return whether capturing was cancelled
	 */
	public final synchronized boolean isCancelled() {
		return cancelled;
	}
	
}

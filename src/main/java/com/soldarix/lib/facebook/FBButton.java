/*
 * Shows a web-page plugin in an embedded WebView, switching between a progress bar, the WebView
 * and an error text as loading goes on. loadPlugin builds the URL from PluginParams;
 * FBWebViewClient reacts to page events by posting delayed messages to FBHandler and calling
 * setMode. Login URLs met in the page are stored in loginUrl and go to the ConfirmListener or to a
 * LoginDialog, whose FBLoginListener reloads the plugin. Shared state is guarded by synchronizing
 * on the button.
 */
package com.soldarix.lib.facebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldarix.lib.IdRes;
import com.soldarix.lib.LayoutRes;
import com.soldarix.lib.StringResources;
import com.soldarix.lib.log.LogUtil;

import java.util.Locale;

/**
 * <p>
 * Facebook button class to like page on facebook.
 * </p>
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class FBButton extends RelativeLayout {

	static final String TAG = FBButton.class.getSimpleName();

	/**
	 * FBHandler and FBWebViewClient also write mode values 0, 1 and 2 as literals, so these
	 * constants must keep those numbers.
	 */
	private static final int MODE_PROGRESS = 0;
	private static final int MODE_WEBVIEW = 1;
	private static final int MODE_ERROR = 2;

	private static final int STATE_PROGRESS = 0;
	private static final int STATE_WEBVIEW = 1;
	private static final int STATE_ERROR = 2;

	private static final int DELAY_MS = 1500;
	private static final int DEFAULT_TIMEOUT_MS = 30000;

	private Context context;
	String url;
	private AlertDialog alertDialog;

	private LoginDialog loginDialog = null;

	WebView webView = null;
	private ProgressBar progressBar = null;
	private TextView errorView = null;

	int mode = MODE_PROGRESS;

	/**
	 * Integer.MAX_VALUE means no error; any negative value marks the load as failed, and
	 * onPageFinished then switches to error mode.
	 */
	int lastErrorCode = Integer.MAX_VALUE;

	Handler handler = new FBHandler(this);

	/**
	 * Set after a login completes; the next onPageFinished turns it into a delayed form-submit
	 * message.
	 */
	boolean loginPending = false;

	int webLoadTimeout = DEFAULT_TIMEOUT_MS;

	String loginUrl = null;

	ConfirmListener confirmListener;

	public FBButton(Context context) {
		super(context);
		init(context);
	}

	public FBButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FBButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Does nothing once release() has nulled the views. Every view is hidden first, so exactly one
	 * is visible afterwards, and any mode other than 0 or 1 shows the error text.
	 */
	void setMode(int mode) {
		if ((webView == null) || (progressBar == null) || (errorView == null))
			return;

		webView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);

		this.mode = mode;
		LogUtil.logDebug(TAG, "Current mode: " + this.mode);

		switch (mode) {
		case MODE_PROGRESS:
			progressBar.setVisibility(View.VISIBLE);
			break;
		case MODE_WEBVIEW:
			webView.setVisibility(View.VISIBLE);
			break;
		default:
			errorView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			break;
		}
	}

	private FacebookListener loginListener = new FBLoginListener(this);

	private void init(Context context) {
		this.context = context;
		LayoutInflater inflator = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflator.inflate(LayoutRes.facebook_button, this, true);
		webView = (WebView) view.findViewById(IdRes.fb_btn_webview);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setWebViewClient(new FBWebViewClient(this));
		webView.setBackgroundColor(0);

		progressBar = (ProgressBar) view.findViewById(IdRes.fb_btn_progress);
		errorView = (TextView) view.findViewById(IdRes.fb_btn_error);
	}

	/**
	 * Skips when an error dialog is already showing, so repeated failures don't stack dialogs;
	 * exceptions from show() are swallowed.
	 */
	final void showErrorDialog(int stringId) {
		if ((alertDialog != null) && (alertDialog.isShowing()))
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(stringId);
		builder.setPositiveButton(StringResources.dialog_btn_ok,
				new DismissListener(this));

		alertDialog = builder.create();
		try {
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Free the resources allocated by this object.
	 */
	public void release() {
		// Takes the same lock as the handler and web client, which check handler for null before
		// posting, so nothing new is scheduled after this.
		synchronized (this) {
			if (webView != null) {
				webView.stopLoading();
				webView.setWebViewClient(null);
				webView = null;
			}
			progressBar = null;
			errorView = null;
			handler = null;
		}
	}

	/**
	 * Call this method to load the plugin
	 * 
	 * @param params
	 *            plugin params
	 * @return true when load process started, false otherwise
	 */
	public boolean loadPlugin(PluginParams params) {
		boolean bValue = false;
		if (params != null) {
			// Default locale text such as en_US is passed on; returns false when params is null or
			// buildUrl gives null.
			String locale = Locale.getDefault().toString();
			url = params.buildUrl(locale);
			LogUtil.logDebug(TAG, "FacebookUrl:" + url);
			if (url != null) {
				webView.loadUrl(url);
				bValue = true;
			}
		}
		return bValue;
	}

	public void showLoginDialog() {
		// Uses the loginUrl captured by the web client; darkMode 0 gives the dialog its colored
		// background.
		loginDialog = new LoginDialog(context, loginUrl, loginListener);
		loginDialog.darkMode = 0;
		try {
			loginDialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		try {
			webView.stopLoading();
		} catch (Exception ex) {
		}
	}

	public void setConfirmListener(ConfirmListener listener) {
		this.confirmListener = listener;
	}

	public void setWebLoadTimeout(int t) {
		webLoadTimeout = t;
	}
}

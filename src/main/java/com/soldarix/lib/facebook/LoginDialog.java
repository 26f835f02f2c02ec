/*
 * Shows a login page in a translucent, sized dialog with its own WebView and an optional progress
 * spinner. onCreate sizes the window and builds rootLayout and container, then setupWebView loads
 * url into a new WebView whose client is FacebookWebViewClient. A back press, on the dialog itself
 * or on the spinner through BackKeyListener, stops loading and reports onCancel to the listener,
 * and cancelled then silences showSpinner.
 */
package com.soldarix.lib.facebook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soldarix.lib.StringResources;
import com.soldarix.lib.log.LogUtil;

/**
 * <p>
 * An Android Dialog implementation to spawn Facebook authentication window
 * </p>
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class LoginDialog extends Dialog {

	static final String TAG = LoginDialog.class.getSimpleName();

	static final LinearLayout.LayoutParams LP_MP_MP = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

	static final int BACKGROUND_COLOR = 0xff6d84b4;

	/**
	 * To set DARK(0) or Transparent background(-1).
	 */
	public int darkMode = -1;

	/**
	 * Once true, showSpinner does nothing; onCreate clears it.
	 */
	boolean cancelled = false;

	boolean closed = false;

	private String url;

	private Context context;

	FrameLayout container;

	private LinearLayout rootLayout;

	FacebookListener listener;

	ProgressDialog progressDialog;

	WebView webView;

	public LoginDialog(Context context, String url, FacebookListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		this.url = url;
		this.listener = listener;
		this.context = context;
	}

	/**
	 * A spinner already showing is kept when display is true. Otherwise each call puts a fresh
	 * ProgressDialog in the field: with display true it is shown; with false the old one is
	 * dismissed and the new one is dismissed without being shown.
	 */
	final void showSpinner(boolean display) {

		if (cancelled)
			return;

		if (progressDialog != null && progressDialog.isShowing() && display) {
			return;
		}

		if (progressDialog != null && progressDialog.isShowing() && !display) {
			progressDialog.dismiss();
		}
		createProgressDialog();

		if (display) {
			try {
				progressDialog.show();
			} catch (Exception e) {
				LogUtil.logError(TAG, e);
			}
		} else {
			progressDialog.dismiss();
		}
	}

	private void createProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage(context
				.getString(StringResources.label_loading));
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new BackKeyListener(this));
	}

	private void applyBackground() {
		// darkMode 0 selects BACKGROUND_COLOR; any other value, including the default -1, leaves
		// the root transparent.
		int color = (darkMode == 0) ? BACKGROUND_COLOR : 0;
		rootLayout.setBackgroundColor(color);
	}

	private void setupWebView() {
		LinearLayout webSubContainer = new LinearLayout(context);

		webView = new WebView(context);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new FacebookWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setLayoutParams(LP_MP_MP);
		webView.setVisibility(View.VISIBLE);
		webSubContainer.setPadding(3, 3, 3, 3);
		webSubContainer.addView(webView);

		container.addView(webSubContainer);
	}

	@Override
	public void onBackPressed() {
		LogUtil.logDebug(TAG, "onBackPressed");
		// super.onBackPressed closes a cancelable dialog; the WebView load is then stopped and the
		// listener told.
		super.onBackPressed();
		webView.stopLoading();
		listener.onCancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logDebug(TAG, "onCreate");
		cancelled = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		WindowManager.LayoutParams wndParams = getWindow().getAttributes();
		int contentWidth, contentHeight;
		// Tablets get a fixed 480 by 650 window. Otherwise the window is the display less 30 in
		// width and 70 in height, so a 720 by 1280 display gives 690 by 1210, placed 15 pixels
		// down.
		if (DeviceUtils.isTablet(context)) {
			contentWidth = 480;
			contentHeight = 650;
		} else {
			contentWidth = display.getWidth() - 30;
			contentHeight = display.getHeight() - 70;
		}
		int topMargin = 15;
		wndParams.height = contentHeight;
		wndParams.width = contentWidth;

		wndParams.y = topMargin;
		getWindow().setAttributes(wndParams);

		// rootLayout must exist before applyBackground, and container before setupWebView adds the
		// WebView to it.
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		container = new FrameLayout(context);
		applyBackground();

		setupWebView();

		rootLayout.addView(container, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		addContentView(rootLayout, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

	}

}

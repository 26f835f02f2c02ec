/*
 * Runs the OAuth authorization-code login in a full-screen dialog that hosts a WebView. The
 * constructor builds the authorize URL and the web view, and onStart sizes the dialog and loads
 * that URL. When the page redirects to redirectUri, LoginWebViewClient calls startAccessTokenTask
 * or deliverResult. A ProgressDialog covers page loads and the token exchange. Back on the
 * progress dialog, or cancelling this dialog, stops any running task, dismisses and reports
 * onCancelled.
 */
package com.soldarix.lib.instagram.oauth;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.soldarix.lib.StringResources;
import com.soldarix.lib.StyleResources;
import com.soldarix.lib.model.media.User;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.util.DisplayUtils;

@SuppressLint("SetJavaScriptEnabled")
class LoginDialog extends BaseDialog implements DialogInterface.OnCancelListener {

	public final static String TAG = LoginDialog.class.getSimpleName();

	/**
	 * Replaced in the constructor; package-private so AccessTokenTask and LoginWebViewClient can
	 * read them.
	 */
	String redirectUri = "Your Redirect URI";
	String clientId = "the client id of application";
	String clientSecret = "the client secret of application";
	
	/**
	 * The current code exchange; LoginWebViewClient checks it to keep the spinner up while an
	 * exchange runs.
	 */
	AccessTokenTask accessTokenTask;
	private FrameLayout contentLayout;
	private WebView webView;
	private LoginListener listener;
	private Context context;
	private String authUrl = null;
	
	private ProgressDialog progressDialog ;

	public LoginDialog(Context context, LoginListener listener, String clientId, String clientSecret, String redirectUri) {
		super(context, StyleResources.full_screen_dialog);

		this.context = context;
		this.listener = listener;
		this.redirectUri = redirectUri;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		authUrl = InstagramClient.AUTHORIZE_URL + "?client_id=" + clientId + "&redirect_uri=" + redirectUri
				+ "&response_type=code&display=touch";
		updateWidth();
		Window window = getWindow();
		// -1 is MATCH_PARENT, so the window fills the screen until applyDialogSize runs.
		window.setLayout(-1, -1);
	}

	/* package */void startAccessTokenTask(String code) {
		// Only one exchange runs at a time: a repeated redirect cancels the earlier task before
		// starting a new one.
		if (accessTokenTask != null) {
			accessTokenTask.cancel(true);
		}
		accessTokenTask = new AccessTokenTask(this, code);
		accessTokenTask.execute();
	}

	/* package */void deliverResult(String accessToken, User user) {
		// Dismisses first, then reports; a redirect without a code arrives here as a null token
		// and user, still through onSuccess.
		dismiss();
		if (listener != null) {
			listener.onSuccess(accessToken, user);
		}
	}

	/* package */void setProgressVisible(boolean visible) {
		if (!visible) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} else {
			// Only a visible dialog gets a spinner, and any old one is dismissed first, so at most
			// one exists; it is not cancelable, so back reaches onCancel through BackKeyListener.
			if (isShowing()) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				progressDialog = new ProgressDialog(getContext());
				progressDialog.setMessage(context.getString(StringResources.label_processing));
				progressDialog.setCancelable(false);
				progressDialog.setOnKeyListener(new BackKeyListener(this));
				if (isShowing()) {
					progressDialog.show();
				}
			}
		}
	}

	private void updateWidth() {
		contentLayout = new FrameLayout(getContext());
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setWebViewClient(new LoginWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		ViewGroup.LayoutParams webViewLP = new ViewGroup.LayoutParams(-1, -1);
		contentLayout.addView(webView, webViewLP);

	}

	private void applyDialogSize() {
		int width = -1;
		int height = -1;
		// Tablets get a fixed 480 by 650 window; other devices keep -1, match parent, in both
		// directions.
		if (DisplayUtils.isTablet(getContext())) {
			width = 480;
			height = 650;
		}
		setWidth(width);
		setHeight(height);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCancel(DialogInterface dialog) {

		// After cancel AsyncTask skips onPostExecute, so deliverResult cannot follow the
		// onCancelled report.
		if (accessTokenTask != null) {
			accessTokenTask.cancel(true);
		}
		webView.stopLoading();
		dismiss();
		if (listener != null) {
			listener.onCancelled();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉Dialog顶部的标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// contentLayout was built in the constructor by updateWidth, so it already exists here.
		setContentView(contentLayout);
		setOnCancelListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		applyDialogSize();
		// The page loads on every start, so showing the dialog again restarts the login page.
		webView.loadUrl(authUrl);

	}

}

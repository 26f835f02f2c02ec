/*
 * Runs browser-based sign-in inside a full-screen WebView. updateWidth reuses the client's saved
 * token through WebSavedTask, or otherwise loads the authorization URL from CredentialHelper.
 * AuthWebViewClient then reads the code from the result page, and WebCodeTask exchanges it for a
 * credential. showForAccount lists the stored accounts plus an "other user" row, and onStop stops
 * loading and cancels both tasks.
 */
package com.soldarix.lib.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.soldarix.lib.IdRes;
import com.soldarix.lib.LayoutRes;
import com.soldarix.lib.StringResources;
import com.soldarix.lib.StyleResources;
import com.soldarix.lib.log.LogUtil;

import java.util.List;

public class WebAuthDialog extends BaseAuthDialog{
	private WebView webView;
	/**
	 * Shared with AuthWebViewClient and both tasks, which show or hide it while work runs.
	 */
	ProgressBar progressBar;
	private WebSavedTask  savedTask;
	private WebCodeTask codeTask;
	CookieSyncManager cookieSync;

	private final String JS_INTERFACE_NAME = "jiface";
	static final String TAG3 = WebAuthDialog.class.getSimpleName();

	/**
	 * Created in onCreate, so it is null until the dialog is first shown.
	 */
	CredentialHelper api;

	public WebAuthDialog(Activity activity, AuthListener listener) {
		super(activity, StyleResources.full_screen_dialog, listener);
	}

	/**
	 * Signs in with a stored token and skips the web page.
	 */
	void loadSavedAuthorization(String token) {
		LogUtil.logDebug(TAG3,"startLoadSavedAuthorization");
		savedTask = new WebSavedTask(this);
		savedTask.executeParallel(token);
	}

	final void receiveAuthorizationCode(String authCode) {
		LogUtil.logDebug(TAG3,"ReceiveAuthorizationCode:");
		codeTask = new WebCodeTask(this);
		codeTask.executeParallel(authCode);
	}

	/**
	 *  Start the authorization process.
	 */
	final void startGetAuthorization() {
		LogUtil.logDebug(TAG3,"startGetAuthorization");
		setupWebView();
		// setupWebView must run first, because webView is only looked up there.
		String authUrl = api.getAuthorizationUrl();
		webView.loadUrl(authUrl);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		webView = (WebView) findViewById(IdRes.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Keeps the WebView from storing typed passwords.
		webSettings.setSavePassword(false);
		webView.setVisibility(View.VISIBLE);
		// Each fresh client starts with hasError false.
		webClient = new AuthWebViewClient(this);
		webView.setWebViewClient(webClient);
	}

	private AuthWebViewClient webClient;

	@Override
	public void showForAccount(String oldAccount){
		super.showForAccount(oldAccount);
		// The stored accounts for the given key, with the "other user" label appended last.
		// WebAccountClickListener depends on it being the last row.
		List<String> accounts = TokenStore.listTokens(activity, oldAccount);
		accounts.add(activity.getString(StringResources.other_user));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, accounts);
		builder.setTitle(StringResources.switch_accounts)
		.setAdapter(adapter,new WebAccountClickListener(this,accounts,oldAccount));
		final AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
		// Cancelling the list closes the sign-in dialog without reporting a result.
		dialog.setOnCancelListener(new WebCancelListener(this));
	}

	@Override
	public void updateWidth(){
		// Shows the dialog first so that onCreate has already set up progressBar and api.
		super.updateWidth();
		LogUtil.logDebug(TAG3, "login()");
		String token = TokenStore.getCurrentToken(activity, session.getClientName());
		// An empty stored token means this client has no earlier web login.
		if(token.equals("")) {
			startGetAuthorization();
		} else {
			loadSavedAuthorization(token);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.web_authen_dialog);
		progressBar = (ProgressBar) findViewById(IdRes.progressbar);
		api = new CredentialHelper();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops cookie syncing and removes the WebView's client, so no page callbacks reach a
		// stopped dialog.
		CookieSyncManager cookie = CookieSyncManager.getInstance();
		if (cookie != null) cookie.stopSync();
		if (webView != null) {
			webView.stopLoading();
			webView.setWebViewClient(null);
			webView.setVisibility(View.INVISIBLE);
			webView = null;
		}
		// Cancels pending exchanges so they do not report after the dialog has stopped.
		if (codeTask != null) codeTask.cancel(true);
		if (savedTask != null) savedTask.cancel(true);
	}
}

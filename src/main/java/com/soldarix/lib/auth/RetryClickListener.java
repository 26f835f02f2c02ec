package com.soldarix.lib.auth;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

/**
 * Retry button of the web load-error alert. It dismisses the alert, reloads the failed page and
 * clears hasError so the reloaded page can be shown once it finishes.
 */
class RetryClickListener implements DialogInterface.OnClickListener{
	final AuthWebViewClient client;
	final WebView view;

	RetryClickListener(AuthWebViewClient client,WebView view){
		this.client = client;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		view.reload();
		view.setVisibility(View.VISIBLE);
		client.hasError = false;
	}
}

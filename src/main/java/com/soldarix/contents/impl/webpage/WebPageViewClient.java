package com.soldarix.contents.impl.webpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.soldarix.lib.log.LogUtil;

class WebPageViewClient extends NavigationClient {
	final WebPageDialog owner;
	private boolean loadFailed;

	WebPageViewClient(WebPageDialog owner, WebView view) {
		super(view);
		this.owner = owner;
	}

	@Override
	public void onPageLoaded(WebView view, String url) {
		owner.printWebpage();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.progressBar.setProgress(100);
		if (view.getTitle() != null) {
			owner.titleView.setText(owner.titlePrefix + view.getTitle());
		} else {
			owner.titleView.setText(owner.titlePrefix + url);
		}
		owner.progressBar.setVisibility(View.GONE);
		// super runs after the UI updates and may post the matched entry's PageFinishedTask.
		super.onPageFinished(view, url);
		owner.onPageReady();
		// onPageStarted resets loadFailed, so only an error during this load keeps printing off.
		owner.printButton.setEnabled(!loadFailed);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (view.getTitle() != null) {
			owner.titleView.setText(owner.titlePrefix + view.getTitle());
		} else {
			owner.titleView.setText(owner.titlePrefix + url);
		}
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.progressBar.setProgress(0);
		loadFailed = false;
		super.onPageStarted(view, url, favicon);

	}

	@Override
	public void onReceivedError(WebView view, int code, String description,
			String failingUrl) {
		super.onReceivedError(view, code, description, failingUrl);
		LogUtil.logInfo(WebPageDialog.TAG, "Webpage load error, code: " + code
				+ ", des: " + description);
		loadFailed = true;
		owner.printButton.setEnabled(false);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (owner.loadFinished && !url.startsWith("file:///")) {
			// Hand the link to an external app
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				owner.getContext().startActivity(intent);
			} catch (Exception e) {
				LogUtil.logError(WebPageDialog.TAG, e);
			}
		} else {
			// about:blank is swallowed: it is neither loaded nor sent to another app.
			if ("about:blank".equalsIgnoreCase(url)) {

			} else {
				owner.webView.loadUrl(url);
				owner.progressBar.setVisibility(View.VISIBLE);
				owner.progressBar.setProgress(0);
				if (view.getTitle() != null) {
					owner.titleView
							.setText(owner.titlePrefix + view.getTitle());
				} else {
					owner.titleView.setText(owner.titlePrefix + url);
				}
				if (url != null) {
					// currentUrl follows each link that is loaded here, so printing uses the page
					// actually shown.
					owner.currentUrl = url;
				}
			}
		}
		// Always true, because the client has already handled the URL and the WebView must not
		// load it a second time.
		return true;
	}
}

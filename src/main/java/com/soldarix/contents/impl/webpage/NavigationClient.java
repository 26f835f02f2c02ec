/*
 * Tracks the URL of the page being loaded and, on request, runs a scripted step for pages that
 * match a NavigationEntry. loadMatchingEntry loads the matching entry's target and remembers that
 * entry. When a later page whose URL contains the entry's finish key has finished, onPageFinished
 * schedules onPageLoaded. Subclasses that override onPageStarted or onPageFinished must call
 * super, or pageUrl and the match never update.
 */
package com.soldarix.contents.impl.webpage;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationClient extends WebViewClient {

	private List<NavigationEntry> entries = new ArrayList<NavigationEntry>();

	private String pageUrl = null;

	private WebView webView = null;
	
	private NavigationEntry matchedEntry = null;

	public NavigationClient(WebView webView) {
		this.webView = webView;
	}

	public void addEntry(NavigationEntry entry) {
		entries.add(entry);
	}

	public void addEntries(List<NavigationEntry> entries) {
		this.entries.addAll(entries);
	}

	public boolean loadMatchingEntry() {
		if (!TextUtils.isEmpty(pageUrl)) {
			for (NavigationEntry e : entries) {
				// This is a substring test, and the first entry in insertion order wins. An empty
				// or null pageUrl matches nothing.
				if (pageUrl.contains(e.matchKey)) {
					matchedEntry = e;
					webView.loadUrl(e.targetUrl);
					return true;
				}
			}
		}
		return false;
	}

	public void reset() {
		this.pageUrl = null;
		this.matchedEntry = null;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (matchedEntry != null) {
			if (url.contains(matchedEntry.finishKey)) {
				// The entry is cleared before posting, so a second finished page with the same key
				// does not schedule the callback again.
				matchedEntry = null;
				final int DELAY = 1000;
				// postDelayed on the view runs onPageLoaded on the UI thread after 1000 ms.
				view.postDelayed(new PageFinishedTask(this, view, url), DELAY);
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.pageUrl = url;
	}
	
	public abstract void onPageLoaded(WebView view, String url);
}

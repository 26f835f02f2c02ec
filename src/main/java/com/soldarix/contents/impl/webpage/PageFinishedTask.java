/*
 * Runnable that NavigationClient posts after a matched entry's finish page has loaded. Running it
 * calls onPageLoaded with the saved view and URL.
 */
package com.soldarix.contents.impl.webpage;

import android.webkit.WebView;

class PageFinishedTask implements Runnable {
	final NavigationClient owner;
	final WebView view;
	final String url;

	PageFinishedTask(NavigationClient owner, WebView view, String url) {
		this.owner = owner;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		owner.onPageLoaded(view, url);
	}
}

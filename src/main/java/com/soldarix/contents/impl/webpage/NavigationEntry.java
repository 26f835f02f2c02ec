package com.soldarix.contents.impl.webpage;

/**
 * One scripted step for NavigationClient: on a page whose URL contains matchKey, targetUrl (a page
 * or a javascript: URL) is loaded; the step is done when a page whose URL contains finishKey has
 * finished loading.
 */
public class NavigationEntry {
	public final String matchKey;

	public final String targetUrl;

	public final String finishKey;

	public NavigationEntry(String matchKey, String targetUrl, String finishKey) {
		this.matchKey = matchKey;
		this.targetUrl = targetUrl;
		this.finishKey = finishKey;
	}
}

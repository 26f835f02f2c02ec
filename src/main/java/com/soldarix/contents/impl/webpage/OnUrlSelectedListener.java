package com.soldarix.contents.impl.webpage;

/**
 * Callback interface to listen url selection from bookmark dialog
 * 
 *
 */
public interface OnUrlSelectedListener {
	/**
	 * Handles url selection
	 * 
	 * @param url
	 */
	void onUrlSelected(String url);
}

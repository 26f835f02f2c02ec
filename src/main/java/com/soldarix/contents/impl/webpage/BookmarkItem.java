/*
 * Holds one bookmark's URL, title and favicon bitmap. release recycles the bitmap, so a released
 * item must not be shown again.
 */
package com.soldarix.contents.impl.webpage;

import android.graphics.Bitmap;

/**
 * Class to hold Bookmark item information
 * 
 * 
 */
public class BookmarkItem {
	public String url = null;
	public String title = null;
	public Bitmap thumbnail = null;

	public void release() {
		url = null;
		title = null;
		if (thumbnail != null) {
			thumbnail.recycle();
		}
		thumbnail = null;
	}
}

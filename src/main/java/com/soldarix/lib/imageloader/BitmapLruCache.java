package com.soldarix.lib.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory side of ImageCache, measured in kilobytes of bitmap memory.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

	BitmapLruCache(int sizeKb) {
		super(sizeKb);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return Math.max(1, bitmap.getByteCount() / 1024);
	}
}

package com.soldarix.lib.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Settings of an ImageCache: its memory size, and where and how its disk cache keeps bitmaps.
 */
public class ImageCacheParams {

	/** Memory cache size in kilobytes. */
	int memCacheSize = 5 * 1024;
	/** Disk cache size in bytes. */
	long diskCacheSize = 10 * 1024 * 1024;
	final File diskCacheDir;
	Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	int compressQuality = 70;

	/**
	 * @param uniqueName the disk cache's folder under the app's cache folder
	 */
	public ImageCacheParams(Context context, String uniqueName) {
		diskCacheDir = new File(context.getCacheDir(), uniqueName);
	}

	/**
	 * Sizes the memory cache as a fraction (0.25f for a quarter) of the memory the system gives
	 * the app.
	 */
	public void setMemCacheSizePercent(Context context, float percent) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		memCacheSize = Math.round(percent * am.getMemoryClass() * 1024);
	}
}

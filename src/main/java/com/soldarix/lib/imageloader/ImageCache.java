/*
 * Caches bitmaps in two tiers. addBitmap stores a bitmap in memory when the key is absent and,
 * once the disk cache is open, also writes it compressed unless the disk already holds that key.
 * getBitmapFromMemory answers straight from the LRU map, while getBitmapFromDisk first waits for
 * initDiskCache to have run once. Every disk access, including flush, clear and close, runs under
 * diskLock.
 */
package com.soldarix.lib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.Md5Util;
import com.soldarix.lib.util.StreamCloser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Bitmaps kept by key in memory (an LRU cache) and on disk (a DiskLruCache, one compressed
 * bitmap per key). The disk side is opened by initDiskCache off the main thread; disk reads wait
 * until it is open.
 */
public class ImageCache {
	private static final String TAG = ImageCache.class.getSimpleName();

	private final ImageCacheParams params;
	private final BitmapLruCache memoryCache;
	private DiskLruCache diskCache;
	private final Object diskLock = new Object();
	/**
	 * Stays true until the first initDiskCache finishes, whether or not opening succeeded; disk
	 * reads wait while it is true instead of missing.
	 */
	private boolean diskStarting = true;

	public ImageCache(ImageCacheParams params) {
		this.params = params;
		memoryCache = new BitmapLruCache(params.memCacheSize);
	}

	void initDiskCache() {
		synchronized (diskLock) {
			if (diskCache == null || diskCache.isClosed()) {
				try {
					// Version 1 of the cache, with one value (index 0) per entry and at most
					// diskCacheSize bytes in all.
					diskCache = DiskLruCache.open(params.diskCacheDir, 1, 1, params.diskCacheSize);
				} catch (IOException e) {
					diskCache = null;
					LogUtil.logError(TAG, e);
				}
			}
			// Cleared even after a failed open, so waiting readers wake and find diskCache null
			// instead of waiting on.
			diskStarting = false;
			diskLock.notifyAll();
		}
	}

	private static String diskKey(String key) {
		// Lower-cased with Locale.US so the entry name does not depend on the device's locale.
		return Md5Util.md5(key).toLowerCase(Locale.US);
	}

	public void addBitmap(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			return;
		}
		// An entry already in memory is kept, so re-adding a key with another bitmap leaves the
		// first one there.
		if (memoryCache.get(key) == null) {
			memoryCache.put(key, bitmap);
		}
		synchronized (diskLock) {
			// Not open yet, failed or closed: only the memory copy is kept.
			if (diskCache == null) {
				return;
			}
			OutputStream out = null;
			DiskLruCache.Editor editor = null;
			try {
				DiskLruCache.Snapshot snapshot = diskCache.get(diskKey(key));
				// The disk's existing entry is left as is; its snapshot is closed to free its
				// streams.
				if (snapshot != null) {
					snapshot.close();
					return;
				}
				editor = diskCache.edit(diskKey(key));
				// edit gives null while the same entry is being edited elsewhere, and then nothing
				// is written.
				if (editor != null) {
					out = editor.newOutputStream(0);
					bitmap.compress(params.compressFormat, params.compressQuality, out);
					// Closed before commit so every compressed byte is in the file; finally's
					// quiet close covers the error path.
					out.close();
					editor.commit();
				}
			} catch (IOException e) {
				LogUtil.logError(TAG, e);
				// Aborting drops the half-written entry.
				if (editor != null) {
					try {
						editor.abort();
					} catch (IOException ignored) {
					}
				}
			} finally {
				StreamCloser.closeQuietly(out);
			}
		}
	}

	public Bitmap getBitmapFromMemory(String key) {
		return memoryCache.get(key);
	}

	public Bitmap getBitmapFromDisk(String key) {
		synchronized (diskLock) {
			// Loops so a spurious wakeup waits again; an interrupt restores the flag and gives up
			// with null.
			while (diskStarting) {
				try {
					diskLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return null;
				}
			}
			if (diskCache == null) {
				return null;
			}
			InputStream in = null;
			try {
				DiskLruCache.Snapshot snapshot = diskCache.get(diskKey(key));
				if (snapshot != null) {
					in = snapshot.getInputStream(0);
					return BitmapFactory.decodeStream(in);
				}
			} catch (IOException e) {
				LogUtil.logError(TAG, e);
			} finally {
				StreamCloser.closeQuietly(in);
			}
			return null;
		}
	}

	/** Empties both caches; an open disk cache is deleted and opened again empty. */
	public void clear() {
		memoryCache.evictAll();
		synchronized (diskLock) {
			if (diskCache != null && !diskCache.isClosed()) {
				try {
					diskCache.delete();
				} catch (IOException e) {
					LogUtil.logError(TAG, e);
				}
				// Nulled first so initDiskCache's check opens a fresh, empty cache in the same
				// folder; the lock is re-entrant, so the nested synchronized does not block.
				diskCache = null;
				initDiskCache();
			}
		}
	}

	/** Writes the disk cache's journal. */
	public void flush() {
		synchronized (diskLock) {
			if (diskCache != null) {
				try {
					diskCache.flush();
				} catch (IOException e) {
					LogUtil.logError(TAG, e);
				}
			}
		}
	}

	public void close() {
		synchronized (diskLock) {
			if (diskCache != null) {
				try {
					if (!diskCache.isClosed()) {
						diskCache.close();
					}
				} catch (IOException e) {
					LogUtil.logError(TAG, e);
				}
				// diskStarting stays false, so later reads return null at once instead of waiting.
				diskCache = null;
			}
		}
	}

	/** Drops the bitmaps held in memory and closes the disk cache. */
	void release() {
		memoryCache.evictAll();
		close();
	}
}

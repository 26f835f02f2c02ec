package com.soldarix.lib.loader;

import android.os.Process;

import com.soldarix.lib.log.LogUtil;

/**
 * Runnable that clears the thumbnails outside the keep range and loads the visible ones.
 *
 */
class LoadRunnable implements Runnable {
	final ThumbnailLoader owner;

	LoadRunnable(ThumbnailLoader owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Does the same work as ThumbnailTask.loadInBackground, at foreground priority, and resets
	 * loading even after an exception.
	 */
	public void run() {
		try {
			Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
			owner.clearOutsideRange();
			owner.loadThumbnailsNow();
		} catch (Exception e) {
			LogUtil.logError(ThumbnailLoader.TAG, e);
		}
        owner.setLoading(false);
	}
}

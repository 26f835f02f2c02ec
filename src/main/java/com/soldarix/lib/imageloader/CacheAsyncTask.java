package com.soldarix.lib.imageloader;

/**
 * Runs one image-cache command of an ImageLoader off the main thread: 0 flush, 1 init (opens the
 * disk cache), 2 close, 3 clear.
 */
class CacheAsyncTask extends BackgroundTask<Integer, Void, Void> {

	final ImageLoader imageLoader;

	CacheAsyncTask(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		switch (params[0]) {
			case 0:
				imageLoader.flushCacheInternal();
				break;
			case 1:
				if (imageLoader.imageCache != null) {
					imageLoader.imageCache.initDiskCache();
				}
				break;
			case 2:
				imageLoader.closeCacheInternal();
				break;
			case 3:
				imageLoader.clearCacheInternal();
				break;
		}
		return null;
	}
}

package com.soldarix.lib.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.soldarix.lib.log.LogUtil;

public abstract class ImageLoader {
	private static final String TAG = ImageLoader.class.getSimpleName();

	/**
	 * The duration in milliseconds of the fade-in transition.
	 */
	private static final int FADE_DURATION = 200;

	/**
	 * Helper method to cancel a background task with a given identifier from loading the
	 * bitmap for a view.
	 * 
	 * @param data Identify the background task to cancel.
	 * @param view The ImageView that contains the background task you want to
	 *            cancel.
	 * @return False if the view is already loading the same data, true otherwise.
	 */
	public static boolean cancelPotentialWork(Object data, ImageView view) {
		// The running task is found only through the AsyncDrawable the view currently shows; a
		// view showing anything else counts as idle.
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(view);

		if (bitmapWorkerTask != null) {
			final Object bitmapData = bitmapWorkerTask.data;
			// Task data is set only once background work starts, so a queued task still has null
			// data and is always cancelled here, even when it was started for the same data.
			if (bitmapData == null || !bitmapData.equals(data)) {
				bitmapWorkerTask.cancel(true);
				LogUtil.logDebug(TAG, "cancelPotentialWork - cancelled work for " + data);

			} else {
				// The same image is already on its way to this view, so the caller should not
				// start a second task.
				return false;
			}
		}
		return true;
	}

	/** Cache init command */
	private static final int COMMAND_INIT_CACHE = 1;
	/** Cache flush command */
	private static final int COMMAND_FLUSH = 0;
	/** Cache close command */
	private static final int COMMAND_CLOSE = 2;
	/** Cache clear command */
	private static final int COMMAND_CLEAR_CACHE = 3;

	/** Cache directory name */
	private static final String CACHE_DIR = "thumbs";

	/** Resources used to build drawables */
	protected Resources resources;

	/** Image cache */
	ImageCache imageCache;
	/** Bitmap loading */
	private Bitmap loadingBitmap;

	/** If true, the image fades in once it has been loaded */
	private boolean fadeIn = true;

	/**
	 * If set to true, the background tasks exit early and do not set their bitmaps.
	 */
	boolean exitTasksEarly = false;
	/** If true work on loading data is paused */
	protected boolean pauseWork = false;
	/** Locker on work */
	final Object pauseWorkLock = new Object();

	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getAttachedWorkerTask();
			}
		}
		return null;
	}

	/**
	 * Creates the loader with the resources of the given context.
	 */
	protected ImageLoader(Context context) {
		resources = context.getResources();
	}

    protected abstract Bitmap processBitmap(Object data);

	/**
	 * setBackgroundDrawable is the deprecated setter; the warning is suppressed for it.
	 */
	@SuppressWarnings("deprecation")
	void setImageBitmapWithFade(ImageView imageView, Bitmap bitmap) {
		if (fadeIn) {
			// Transition drawable with a transparent drawable and the final bitmap
			final TransitionDrawable td =
					new TransitionDrawable(new Drawable[] {
							new ColorDrawable(android.graphics.Color.TRANSPARENT),
							new BitmapDrawable(resources, bitmap)
					});
			// The loading bitmap goes behind the view so it stays visible under the transparent
			// first layer while the new bitmap fades in over FADE_DURATION (200 ms).
			imageView.setBackgroundDrawable(
					new BitmapDrawable(resources, loadingBitmap));
			imageView.setImageDrawable(td);
			td.startTransition(FADE_DURATION);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Initializes the image cache.
	 *
	 * @param activity Activity to use when obtaining storage
	 */
	public void initCache(Activity activity) {
		ImageCacheParams cacheParams = new ImageCacheParams(activity, CACHE_DIR);
		// 0.25f is passed as a fraction, i.e. a quarter.
		cacheParams.setMemCacheSizePercent(activity, 0.25f);

		setImageCache(new ImageCache(cacheParams));
	}

	/**
	 * Set placeholder bitmap that shows when the the background thread is running.
	 */
	public void setLoadingBitmap(Bitmap bitmap) {
		loadingBitmap = bitmap;
	}

	public void setImageCache(ImageCache cacheCallback) {
		imageCache = cacheCallback;

		// The cache is assigned at once so memory lookups in loadImage use it; its initialization
		// is left to CacheAsyncTask with COMMAND_INIT_CACHE.
		new CacheAsyncTask(this).execute(COMMAND_INIT_CACHE);
	}

	/**
	 * Load an image specified by the data parameter into an ImageView (override
	 * {@link ImageLoader#processBitmap(Object)} to define the processing logic). The cache
	 * set using {@link ImageLoader#setImageCache(ImageCache)} is used when available. If the
	 * image is found in the memory cache, it is set immediately, otherwise a {@link BackgroundTask}
	 * will be created to asynchronously load the bitmap.
	 *
	 * @param data The data identifying the image to load.
	 * @param imageView The ImageView to bind the loaded image to.
	 */
	public void loadImage(Object data, ImageView imageView) {
		// Null data leaves the view showing whatever it had.
		if (data == null) {
			return;
		}

		Bitmap bitmap = null;

		if (imageCache != null) {
			// Keys are String.valueOf(data); BitmapWorkerTask uses the same form for disk reads
			// and writes, so data with equal strings shares one cache entry.
			bitmap = imageCache.getBitmapFromMemory(String.valueOf(data));
		}

		// A memory hit replaces the AsyncDrawable, so any older task for this view no longer finds
		// it attached and drops its result.
		if (bitmap != null) {
			// Bitmap found in memory cache
			imageView.setImageBitmap(bitmap);
		} else if (cancelPotentialWork(data, imageView)) {
			final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
			final AsyncDrawable asyncDrawable =
					new AsyncDrawable(resources, loadingBitmap, task);
			// The drawable must be in place before execution, since the task only delivers to a
			// view whose drawable points back to it.
			imageView.setImageDrawable(asyncDrawable);

			task.executeOnExecutor(BackgroundTask.EXECUTOR, data);
		}
	}

	/**
	 * Set whether the image will fade-in once it has been loaded by the background thread.
	 *
	 * @param fadeIn true to enable the fade-in transition
	 */
	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	protected void releaseCache() {
		if (imageCache != null) {
			imageCache.release();
			// Nulling makes the *Internal methods and loadImage skip the cache instead of using a
			// released one.
			imageCache = null;
		}
	}

	protected void flushCacheInternal() {
		if (imageCache != null) {
			imageCache.flush();
		}
	}

	protected void closeCacheInternal() {
		if (imageCache != null) {
			imageCache.close();
		}
	}

	protected void clearCacheInternal() {
		if (imageCache != null) {
			imageCache.clear();
		}
	}

	public void flushCache() {
		new CacheAsyncTask(this).execute(COMMAND_FLUSH);
	}

	public void clearCache() {
		new CacheAsyncTask(this).execute(COMMAND_CLEAR_CACHE);
	}

	public void closeCache() {
		new CacheAsyncTask(this).execute(COMMAND_CLOSE);
	}

	/**
	 * Sets the image resource of the loading image.
	 *
	 * @param resId
	 */
	public void setLoadingImage(int resId) {
		// Decoding runs on the calling thread.
		loadingBitmap = BitmapFactory.decodeResource(resources, resId);
	}

	/**
	 * Pause any ongoing background work. For example background work could
	 * be paused when a ListView or GridView is being scrolled using a
	 * {@link android.widget.AbsListView.OnScrollListener}.
	 * <p>
	 * If work is paused, be sure setPauseWork(false) is called again
	 * before your fragment or activity is destroyed (for example during
	 * {@link android.app.Activity#onPause()}), or there is a risk the
	 * background thread will never finish.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseWorkLock) {
			this.pauseWork = pauseWork;
			if (!this.pauseWork) {
				// Waking is only needed on resume; tasks blocked in loadBitmapInBackground recheck
				// pauseWork under this same lock.
				pauseWorkLock.notifyAll();
			}
		}
	}

	/**
	 * If set to true, the background work will exit early and not do any more work.
	 * Pending work that has not started loading yet will be abandoned.
	 *
	 * @param exitTasksEarly True to exit the thread early.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		// Tasks check this before disk reads, before processing and before display; a bitmap
		// already loaded is still added to the cache.
		this.exitTasksEarly = exitTasksEarly;
	}
}

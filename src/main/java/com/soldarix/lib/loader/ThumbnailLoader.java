package com.soldarix.lib.loader;

import android.os.Handler;

import com.soldarix.lib.image.ThumbnailStatus;
import com.soldarix.lib.log.LogUtil;

import java.util.Random;

/**
 * Generic utility class for loading thumbnail lists in background asynchronoulsy.
 * A background task loads the visible thumbnails first and then the thumbnails
 * around them, within the cache range.
 *
 */
public class ThumbnailLoader {
	/**
	 * Delay used by scheduleLoad and scheduleLoadDelayed.
	 */
	public static final long DELAY_MS = 250;
	public static final int DEFAULT_CACHE_SIZE = 400;
    static final String TAG = ThumbnailLoader.class.getSimpleName();
    /**
     * Set by stopLoading and cleared only by loadVisible. stopped is set only by destroy, and
     * nothing in this class clears it.
     */
    protected volatile boolean paused;

    private volatile boolean stopped;

    /**
     * Stays -1 until the first load request. stopLoading checks the status of this position.
     */
    private int lastLoadedPos;
    private int cacheSize = DEFAULT_CACHE_SIZE;

    private ThumbnailTask task = null;

    Runnable loadRunnable = new LoadRunnable(this);

    private ThumbnailSource source;
    private Handler handler;

    /**
     * Constructor.
     * @param source Thumbnail source.
     */
    public ThumbnailLoader(ThumbnailSource source) {
    	this.paused = false;
    	this.stopped = false;
    	this.lastLoadedPos = -1;
    	this.source = source;
    }
    
	void setLoading(boolean isLoading) {
		if (source == null) {
			return;
		}
		source.setLoading(isLoading);
	}
	
	/**
	 * Posts a runnable task for execution.
	 * @param task Runnable to execute.
	 */
	private void post(Runnable task) {
		// Runnables go to the handler created in scheduleLoadAfter, so release and load callbacks
		// run on that handler's thread, not on the task thread.
		handler.post(task);
	}

	private Object getItem(int loc) {
		return source == null ? Integer.valueOf(-1) : source.getItem(loc);
	}

	private boolean isLoaded(int loc) {
		return source == null ? false : source.isLoaded(loc);
	}
	
	private void release(int loc) {
		if (source != null) source.releaseItem(loc);
	}
	
	private ThumbnailStatus getStatus(int loc) {
		return source == null ? ThumbnailStatus.NONE : source.getStatus(loc);
	}
	
    /**
     * Notifies the data source to load the thumbnail at the given position.
     * @param loc Position of the thumbnail.
     */
	final void notifyLoaded(int loc) {
		if (source != null) {
			source.onItemLoaded(loc);
		}
	}

    /**
     * Notifies the data source that a thumbnail has to be released.
     * @param loc Position of the thumbnail.
     */
	final void notifyReleased(int loc) {
		if (source != null) {
			source.onItemReleased(loc);
		}
	}
	
	private void markLoading(int loc) {
		if (source != null) {
			source.onItemLoading(loc);
		}
	}
	
	/**
	 * With zero items nothing starts, and paused stays as stopLoading left it.
	 */
	final void loadVisible() {
		if (getItemCount() > 0) {
			paused = false;
			if (task != null) {
				task.cancel(true);
			}
			task = new ThumbnailTask(this);
			task.execute(new Void[0]);
		}
	}
	
	final synchronized void loadThumbnailsNow() {
		// start all thumbnail loading for the visible items
		if (getItemCount() <= 0) {
			return;
		}
		int first = getFirstVisible();
		int last = getLastVisible();
		// Negative visible positions are clamped to 0. For example, -1 and -1 load only position
		// 0.
		loadThumbnailsInside(first < 0 ? 0 : first, last < 0 ? 0 : last);
		if (paused || stopped) {
			LogUtil.logDebug(TAG, "STOP thread (break in loadThumbnails()).");
			return;
		}
		// preload around
		loadAround();
	}

	private int getFirstVisible() {
		return source == null ? -1 : source.getFirstVisiblePosition();
	}

	private int getLastVisible() {
		return source == null ? -1 : source.getLastVisiblePosition();
	}

	/**
	 * Starts loading the thumbnails with an initial delay.
	 */
	public void scheduleLoad() {
		scheduleLoadDelayed();
	}

	private int getItemCount() {
		return source == null ? -1 : source.getCount();
	}

	/**
	 * Sets the number of thumbnails around the initial view port,
	 * which are kept loaded in memory.
	 * @param buffer Buffer size. Should be smaller then the available memory could fit.
	 */
	public void setCacheSize(int buffer) {
		this.cacheSize = buffer;
	}

    /**
     * Loads the visible thumbnails.
     * @param first First visible thumbnail's adapter position
     * @param last Last visible thumbnail's adapter position
     */
	protected void loadThumbnailsInside(int first, int last) {
		LogUtil.logDebug(TAG, "loadThumbnailsInsideView -> firstVisible=" + first + ",lastVisible=" + last);
		setLoading(true);

		// slots for the positions, -1 marks a free slot
		int[] arr = new int[(last - first + 1)];
		// One slot per visible position. -1 marks a free slot, which is safe because the clamped
		// positions are never negative.
		for (int i = 0; i < arr.length; i++)
			arr[i] = -1;

		// pick the initial positions in random order
		Random r = new Random(System.currentTimeMillis());
		// Rejection sampling: on an occupied slot, i is decremented and a new slot is drawn. Each
		// position is therefore placed exactly once, and later placements need more draws. The
		// pause check also runs on retries.
		for (int i = first; i <= last; i++) {
			if (paused || stopped) {
				// check interrupt flag
				LogUtil.logDebug(TAG, "PAUSE thread (break in random for).index=" + i);
				setLoading(false);
				return;
			}
			// pick position
			int randomPos = r.nextInt(arr.length);
			if (arr[randomPos] == -1) {
				// assign the position
				arr[randomPos] = i;
			} else {
				// if already assigned, retry
				i--;
			}
		}

		// Loads the visible positions in the shuffled order, checking for pause before each one.
		for (int i = 0; i < arr.length; i++) {
			if (paused || stopped) {
				//check interrupt flag
				LogUtil.logDebug(TAG, "PAUSE thread (break in for).index=" + i);
				setLoading(false);
				return;
			}
			loadThumbnail(arr[i]);
		}
		
		setLoading(false);
	}

	/**
	 * Stops loading and starts loading the thumbnails after a delay.
	 * @param delay Delay in milliseconds.
	 */
	public void scheduleLoadAfter(long delay) {
		stopLoading();
        // Removing the pending message means only the latest scheduled load runs.
        if (handler != null) handler.removeMessages(1999); // stop previous task
        LogUtil.logDebug(TAG, "startLoadingThumbnailsLate delay=" + delay);
        if (handler == null) {
        	// Created on the first call, bound to the looper of the calling thread.
        	handler = new LoadHandler(this);
        }
        handler.sendEmptyMessageDelayed(1999, delay);
    }

	/**
	 * Pauses loading of thumbnails.
	 */
	public void pause() {
		stopLoading();
	}

    /**
     * Loads the thumbnail at a give position.
     * @param pos Thumbnail position.
     */
    protected void loadThumbnail(int pos) {
    	// skip missing items
		if (getItem(pos) == null) {
            LogUtil.logDebug(TAG, "item at pos=" + pos + ", is null, skip.");
			return;
		}
        // Only items not in LOAD_OK are requested.
        if (getStatus(pos) != ThumbnailStatus.LOAD_OK) {
        	// check if we can have a "OK" state below
        	if (getStatus(pos) == ThumbnailStatus.PROCESSING) {
        		// wait for current thread to load ...
        		while (getStatus(pos) == ThumbnailStatus.PROCESSING) {
        			// busy wait
        		}
        		// Reached after another thread moved the status off PROCESSING. An item that ended
        		// in LOAD_OK needs no new request.
        		if (getStatus(pos) == ThumbnailStatus.LOAD_OK) {
        			return;
        		}
        	}

        	// if thumbnail is loading, release it.
            post(new ReleaseRunnable(this, pos));

            // Recorded before posting, so stopLoading can release it while it is still PROCESSING.
            lastLoadedPos = pos;
            // Runs at once on the task thread. The posted release and load run later on the
            // handler thread, release first.
            markLoading(pos);
            
            // force loading it
            post(new PreloadRunnable(this, pos));
        }
    }

    /**
     * Counts the loaded thumbnails outside the specified range and logs the count.
     * @param fromIndex The first thumbnail index to keep in cache.
     * @param toIndex The last thumbnail index to keep in cache.
     */
    public void clearThumbnails(int fromIndex, int toIndex) {
        LogUtil.logDebug(TAG, "clearThumbnails ->START, keep items from = " + fromIndex 
        		+ ", to = " + toIndex + ", buffer size=" + (toIndex - fromIndex + 1));
        // Only counts and logs loaded items outside the range. Nothing is released here.
        int removed = 0;
        // Without a source the count is -1, so the loop does not run.
        for (int i = 0; i < getItemCount(); i++) {
        	if (i < fromIndex || i > toIndex) {
                if (isLoaded(i)) {
            		++removed;
                }
        	}
        }
        LogUtil.logDebug(TAG, "clearThumbnails ->END, total thumbnails are removed=" + removed);
    }

    /**
     * Stops the loading of thumbnails, clears the cache and calls {@link #onDestroy()}.
     */
    public void destroy() {
    	// Set for good, so the loader cannot load again after destroy.
    	stopped = true;
    	stopLoading();
    	clearAll();
    	onDestroy();
    }

    /**
     * Checks if the specified item is currently visible.
     * @param loc Position to check.
     * @return <code>true</code> fi the item is visible in the current window, <code>false</code>otherwise.
     */
    public boolean isVisible(int loc) {
        int first = getFirstVisible();
        int last = getLastVisible();
        // Inclusive bounds. Without a source both bounds are -1.
        return loc <= last && loc >= first;
    }

    /**
     * Clean-up hook for subclasses.
     */
    protected void onDestroy() {
    	// default do nothing
    }

    /**
     * Clears the thumbnails outside the visible area extended
     * by "this.cacheSize" before and after the visible interval.
     */
    public void clearOutsideRange() {
        int[] keep = computeKeepRange();
        clearThumbnails(keep[0], keep[1]);
    }

    /**
     * Returns {first, last} of a range that always covers the visible interval.
     */
    protected int[] computeKeepRange() {
        int keepFirst, keepLast;
        int keep[] = new int[2];
        int first = getFirstVisible();
        int last = getLastVisible();
        // Example: cacheSize 400, visible 500..519, 1000 items gives diff 381 and range 310..709.
        int diff = (cacheSize - (last - first));
        keepFirst = first - diff/2;
        keepLast  = last + diff/2;

        // Near the start the range shifts right. Visible 100..119 gives keepFirst -90, so the
        // range becomes 0..400.
        if (keepFirst < 0) {
        	// the whole range is out of list or put the cache reminder at the end
        	keepFirst = 0 + (diff - (0 + first));
        	keepLast = last + (diff - (0 + first));
        	if (keepLast >= getItemCount()) {
            	keepLast = getItemCount() - 1;
                keepFirst = 0;
        	} else {
                keepFirst = 0;
        	}
        }

        // Near the end the range shifts left. With 600 items, visible 500..519 gives 709, cut to
        // 599, and keepFirst becomes 500 - (381 - 80) = 199.
        if (keepLast >= getItemCount()) {
        	keepLast = getItemCount() - 1;
        	// the whole range is out of list or put the cache reminder before
        	keepFirst = first - (diff - (keepLast - last));
            keepFirst = (keepFirst < 0) ? 0 : keepFirst;

        }

        // Keeps the range covering the visible interval even when cacheSize is smaller than it.
        // For example, cacheSize 10 and visible 0..19 give 4..15, widened to 0..19.
        keepLast = (keepLast < last) ? last : keepLast;
        // save the cache size
        keepFirst = (keepFirst > first) ? first : keepFirst;

        keep[0] = keepFirst;
        keep[1] = keepLast;
        return keep;
	}

	/**
     * Stops loading the thumbnails immediately.
     */
    public void stopLoading() {
    	// Stays true until loadVisible runs again.
    	paused = true;
    	if (task != null) {
            // Set before cancel(true), so a task that has not started its work yet returns at its
            // first check.
            task.cancelLoad();
    		task.cancel(true);
    	}
    	// Releases the last requested item if it is still loading. Before any request this asks
    	// the source about position -1.
    	if (getStatus(lastLoadedPos) == ThumbnailStatus.PROCESSING) {
    		release(lastLoadedPos);
    	}
    }

    /**
     * Stops loading and starts loading all thumbnails with a default delay {@link #DELAY_MS}.
     */
    public void scheduleLoadDelayed() {
        scheduleLoadAfter(DELAY_MS);
    }

    /**
     * Stops loading and starts loading all thumbnails immediately.
     */
    public void scheduleLoadNow() {
        scheduleLoadAfter(0);
    }

    /**
     * Loads the thumbnails around the starting position.
     */
	protected void loadAround() {
		int first, last;
		setLoading(true);
		int[] keep = computeKeepRange();
		int keepFirst = keep[0];
		int keepLast = keep[1];
		first = getFirstVisible();
		last = getLastVisible();
		// Negative visible positions count as 0.
		int left = first < 0 ? 0 : first;
		int right = last < 0 ? 0: last;
		boolean leftReminder = false, rightReminder = false;
		int i = 1;
		// load in increment from the starting position
		while (!leftReminder || !rightReminder) {
			int topLeft = left-i;
			if (paused || stopped) {
				LogUtil.logDebug(TAG, "PAUSE thread (break in while).index=" + topLeft);
				setLoading(false);
				return;
			}
			if (topLeft >= keepFirst) {
				loadThumbnail(topLeft);
			} else {
				leftReminder = true;
			}

			int topRight = right+i;
			if (paused || stopped) {
				LogUtil.logDebug(TAG, "PAUSE thread (break in while).index=" + topRight);
				setLoading(false);
				return;
			}
			if (topRight <= keepLast) {
				loadThumbnail(topRight);
			} else {
				rightReminder = true;
			}
			i++;
		}
	}

	/**
	 * Stops loading and clears the thumbnails outside the visible area.
	 */
	public void refresh() {
        stopLoading();
        // clearThumbnails only counts here. No thumbnails are released.
        clearOutsideVisible();
	}

	/**
	 * Clear all thumbnails from cache.
	 */
	public void clearAll() {
        LogUtil.logDebug(TAG, "clear all thumbnails...");
        // -1..-1 keeps nothing, since every index from 0 up lies outside it.
        clearThumbnails(-1, -1);
	}

	/**
	 * Clear all thumbnails outside th current visible area.
	 */
	public void clearOutsideVisible() {
        clearThumbnails(getFirstVisible(), getLastVisible());
	}

}

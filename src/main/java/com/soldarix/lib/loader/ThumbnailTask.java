/*
 * Background task that clears thumbnails outside the keep range and then loads the visible ones.
 * It sets the source's loading flag when it starts and clears it when it finishes.
 */
package com.soldarix.lib.loader;

import android.os.Process;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;

/**
 * Async task to load the visible thumbnails in the background.
 *
 */
class ThumbnailTask extends ParallelTask<Void, Void, Void> {
		final ThumbnailLoader owner;
		private boolean cancelled = false;

		public ThumbnailTask(ThumbnailLoader owner) {
			super();
			this.owner = owner;
		}

		protected Void loadInBackground(Void... params) {
			// cancelled is set by cancelLoad, which stopLoading calls, so a stop skips the work
			// even before cancel takes effect.
			if (cancelled || owner.paused || isCancelled()) {
				return null;
			}
			try {
				Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
				owner.clearOutsideRange();
				owner.loadThumbnailsNow();
			} catch (Exception e) {
				// Exceptions are only logged; onPostExecute still resets the loading flag.
				LogUtil.logError(ThumbnailLoader.TAG, e);
			}
			return null;
		}

		protected void finishLoad(Void result) {
			super.onPostExecute(result);
			owner.setLoading(false);
		}

		@Override
		protected void onPostExecute(Void result) {
			finishLoad(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			owner.setLoading(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadInBackground(params);
		}

        public void cancelLoad() {
        	cancelled = true;
        }
	}

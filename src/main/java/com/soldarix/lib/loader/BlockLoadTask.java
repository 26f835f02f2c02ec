package com.soldarix.lib.loader;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;

/**
 * Async task to load data blocks in the background.
 *
 */
class BlockLoadTask extends ParallelTask<Void, Void, Void> {
		final BlockLoader owner;

		BlockLoadTask(BlockLoader owner) {
			super();
			this.owner = owner;
		}

		protected Void loadBlocks(Void... params) {
			// A task cancelled or stopped before it runs returns before notifyStart, so neither
			// start nor end is reported.
			if (isCancelled() || owner.stopped) {
				return null;
			}
			owner.notifyStart();
			while (true) {
				if (owner.stopped) {
	                LogUtil.logDebug(BlockLoader.TAG, "force stop loading 1, cancel loading data blocks");
	                break;
				}
				try {
					int count = owner.loadBlock(owner.offset, owner.blockSize);
	                LogUtil.logDebug(BlockLoader.TAG, "finished loading data list of this block, size="+count);
					// A count of zero or less ends loading after this block. This includes -1 when
					// there is no listener.
					if (count <= 0) {
						// break out of the loadData list loop
						owner.stopped = true;
					} 
				} catch (Exception e) {
					// Exceptions and errors are logged, and loading stops.
					LogUtil.logError(BlockLoader.TAG, e);
					owner.stopped = true;
				} catch (Error e) {
					LogUtil.logError(BlockLoader.TAG, e);
					owner.stopped = true;
				}
				
				if (owner.stopped) {
	                LogUtil.logDebug(BlockLoader.TAG, "force stop loading 2, cancel loading data blocks");
	                break;
				}
				
				// go to the next list of items
				owner.offset += owner.blockSize;
			}
			// Called on the background thread after every stop inside the loop.
			owner.notifyEnd();
	                
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadBlocks(params);
		}
	}

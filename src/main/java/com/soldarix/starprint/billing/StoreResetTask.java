package com.soldarix.starprint.billing;

import com.soldarix.lib.util.TimeoutHandler;

/**
 * Ends the time window of the store title taps: when it runs out before the
 * taps unlock key entry, counting starts again.
 */
class StoreResetTask extends TimeoutHandler {

	final StoreView store;

	StoreResetTask(StoreView store) {
		super();
		this.store = store;
	}

	@Override
	protected void onTimeout() {
		synchronized (this) {
			store.tapCount = 0;
		}
		setRunning(false);
	}
}

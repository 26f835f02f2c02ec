/*
 * Relays printing-service events to the activity. On connect it marks the service bound, notifies
 * the subclass and dispatches the intent. When the binding is lost it marks the service unbound
 * and dispatches again, so IntentResultListener takes its unbound path. Every bind change reaches
 * onBindChanged.
 */
package com.soldarix.core.printactivity;

import com.soldarix.core.print.PrinterStateListener;
import com.soldarix.lib.log.LogUtil;

class PrintServiceListener implements PrinterStateListener {

	final BasePrintActivity activity;

	PrintServiceListener(final BasePrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReset() {
		LogUtil.logDebug(BasePrintActivity.TAG, "Printing service connected");
		activity.printServiceBound = true;
		activity.onServiceConnected();
		activity.dispatchIntent();

	}

	@Override
	public void onActiveChanged(boolean active) {
		LogUtil.logDebug(BasePrintActivity.TAG, "Printing service bind=" + active);
		if (!active) {
			activity.printServiceBound = false;
			activity.dispatchIntent();
		}
		activity.onBindChanged(active);
	}

}

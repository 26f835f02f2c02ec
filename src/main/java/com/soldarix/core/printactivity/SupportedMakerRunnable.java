/*
 * Loads all supported makers through the printing manager; dispatchIntentType runs it on a new
 * thread.
 */
package com.soldarix.core.printactivity;

class SupportedMakerRunnable implements Runnable {

	final BasePrintActivity activity;

	SupportedMakerRunnable(BasePrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.printingManager.getAllSupportedMaker();
	}

}

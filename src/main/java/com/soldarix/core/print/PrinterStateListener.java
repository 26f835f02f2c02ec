/*
 * Receives changes in printer connection state, plus a reset once PrinterLoader has finished
 * loading the printers.
 */
package com.soldarix.core.print;

public interface PrinterStateListener {

	void onActiveChanged(boolean connected);
	void onReset();
}

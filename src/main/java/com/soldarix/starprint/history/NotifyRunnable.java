/*
 * Redraws every row of the tab's adapter, which must already exist.
 */
package com.soldarix.starprint.history;

class NotifyRunnable implements Runnable {
	final HistoryTab tab;
	NotifyRunnable(HistoryTab tab) {
		this.tab = tab;
	}
	public void run() {
		tab.adapter.notifyDataSetChanged();
	}
}

/*
 * Runs the tab's pending-job check only while the tab is loading and not stopped, and its adapter
 * exists and has printable items.
 */
package com.soldarix.starprint.history;

class CheckJobsRunnable implements Runnable {
	final HistoryTab tab;
	CheckJobsRunnable(HistoryTab tab) {
		this.tab = tab;
	}
	@Override
	public void run() {
		boolean ok = (tab.isLoading() && !tab.isStopped()) && (tab.adapter == null ? false : tab.adapter.hasPrintableItems());
		if (ok) {
			tab.checkPendingJobs();
		}
	}
}

/*
 * Refreshes one job's row by id under the adapter lock, and does nothing if the adapter is
 * missing.
 */
package com.soldarix.starprint.history;

class JobStateRunnable implements Runnable {
	final HistoryTab tab;
	final long jobId;
	JobStateRunnable(HistoryTab tab, long jobId) {
		this.tab = tab;
		this.jobId = jobId;
	}
	
	public void run() {
		if (tab.adapter != null) {
			synchronized(tab.adapter) {
				tab.adapter.refreshItem(jobId);
			}
		}
	}
}

/*
 * Applies a row rating on the UI thread. It stores rate through setItemCopies under the adapter
 * lock, writes the job to the database through the printing manager, and records the action with
 * RatingHelper. A rate of 1 also sends feedback with job.owner attached and tracks a bad rating.
 * Nothing happens without an adapter.
 */
package com.soldarix.starprint.history;

import com.soldarix.core.print.job.PrintJob;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.share.rating.RatingHelper;

class RatingRunnable implements Runnable {
	final HistoryRatingListener listener;
	final int groupPos;
	final int rate;
	RatingRunnable(HistoryRatingListener listener, int groupPos, int rate) {
		this.listener = listener; 
		this.groupPos = groupPos;
		this.rate = rate;
	}
	public void run() {
		LogUtil.logDebug(HistoryTab.TAG, "Rating: groupPos = " + groupPos + ", rate = " + rate);
		if (listener.tab.adapter != null) {
			synchronized (listener.tab.adapter) {
				listener.tab.adapter.setItemCopies(groupPos, rate);
			}
			PrintJob item = listener.tab.adapter.getItemAt(groupPos);
			listener.tab.printingManager.updateJobInfo2DB(item);
			if (rate == 1) {
				listener.tab.sendFeedback(item, true);
				Analytics.trackRatingBad(listener.tab.getMainActivity());
			}
			RatingHelper.recordAction(listener.tab.getContext(), rate);
		}
	}
}

/*
 * Forwards a rating from a row to the UI thread, where RatingRunnable applies it.
 */
package com.soldarix.starprint.history;

class HistoryRatingListener implements RatingListener {
	final HistoryTab tab;
	HistoryRatingListener(HistoryTab tab) {
		this.tab = tab;
	}
	@Override
	public void onRate(int groupPos, int rate) {
		tab.runOnUiThread2(new RatingRunnable(this, groupPos, rate));
	}

}

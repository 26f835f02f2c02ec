/*
 * Callback for a rating given on a history group row, with the row's group position and the rate.
 */
package com.soldarix.starprint.history;

public interface RatingListener {
	public void onRate(int pos, int rate);
}

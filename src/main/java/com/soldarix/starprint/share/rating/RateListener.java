/*
 * Callback interface that reports which RateAction the user chose.
 */
package com.soldarix.starprint.share.rating;

public interface RateListener {
	public void onRateChosen(RateAction action);
}

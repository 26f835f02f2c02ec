package com.soldarix.starprint.billing;

/**
 * The store this build is made for.
 */
public final class StoreProducts {

	/**
	 * The build's store. Nothing assigns it; this build is the Google Play one.
	 */
	public static StoreType currentStore = StoreType.GOOGLE_PLAY;

	private StoreProducts() {
	}
}

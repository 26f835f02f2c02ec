package com.soldarix.starprint.billing;

/**
 * The store this build is made for.
 */
public final class StoreProducts {

	/**
	 * The build's store: the setting starprint.store (GOOGLE_PLAY, AMAZON or KDDI_AU), by default
	 * the Google Play one.
	 */
	public static StoreType currentStore = StoreType.valueOf(System.getProperty("starprint.store", "GOOGLE_PLAY"));

	private StoreProducts() {
	}
}

package com.soldarix.starprint.billing;

/**
 * The app stores a build can be made for.
 */
public enum StoreType {
	GOOGLE_PLAY, AMAZON, KDDI_AU
}

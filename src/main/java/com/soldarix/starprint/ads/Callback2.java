package com.soldarix.starprint.ads;

/**
 * Base of BannerCallback and NavCallback, so every ad callback implements onDone.
 */
interface Callback2
{	
	public void onDone();
}

package com.soldarix.starprint.ads;

/**
 * Failure codes come from the provider: Amazon's enum ordinal or Admob's error code.
 */
public interface BannerCallback extends Callback2
{
	public void onLoaded();
	public void onDismissed();
	public void onLoadFailed(int errorCode, String errorMsg);
}

/*
 * Passes Amazon banner events to a BannerCallback. Failures are counted in analytics for three
 * error kinds, always logged and then forwarded. Loads and dismissals pass straight through, and
 * expand or collapse events are ignored. Unlike the AdMob banner listener, this listener places no
 * view and shows no placeholder.
 */
package com.soldarix.starprint.ads;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.analytics.EventNames;

import java.util.Locale;

class AmazonBannerListener implements AdListener
{
	final AdManager adManager;
	final BannerCallback callback;
	
	AmazonBannerListener(AdManager adManager, BannerCallback callback)
	{
		this.adManager = adManager;
		this.callback = callback;		
	}

	@Override
	public void onAdCollapsed(Ad ad)
	{
		
	}

	@Override
	public void onAdDismissed(Ad ad)
	{
		callback.onDismissed();
	}

	@Override
	public void onAdExpanded(Ad ad)
	{
		
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError error)
	{
		// No-fill, internal error and network timeout each map to their own analytics label; other
		// codes skip analytics.
		switch (error.getCode()) {
			case NO_FILL:
				Analytics.trackAdNoFill(adManager.activity, EventNames.AMAZON_AD_ERROR);
				break;
				
			case INTERNAL_ERROR:
				Analytics.trackAdInternalError(adManager.activity, EventNames.AMAZON_AD_ERROR);
				break;
				
			case NETWORK_TIMEOUT:
				Analytics.trackAdTimeout(adManager.activity, EventNames.AMAZON_AD_ERROR);
				break;
		
			default:
				break;
		}
		// The int passed on is the ordinal position of the error's enum constant.
		int code = error.getCode().ordinal();
		String message = String.format(
				Locale.US, "Load banner Amazon fail [%s] - %s", code, error.getMessage());
		LogUtil.logError(AdManager.TAG, message);
		callback.onLoadFailed(code, message);
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties properties)
	{
		callback.onLoaded();
	}

}

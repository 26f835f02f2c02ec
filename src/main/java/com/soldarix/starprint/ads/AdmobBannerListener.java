/*
 * Passes AdMob banner events for one AdView on to AdManager and a BannerCallback. A successful
 * load puts the view into its container. A failure records analytics for some error codes, logs,
 * shows a placeholder and reports the code. Closing the ad reports a dismissal.
 */
package com.soldarix.starprint.ads;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.analytics.EventNames;

import java.util.Locale;

class AdmobBannerListener extends AdListener
{
	final AdManager adManager;
	final BannerCallback callback;
	final LinearLayout container;
	final AdView adView;
	AdmobBannerListener(
			AdManager adManager, BannerCallback callback, LinearLayout container, AdView adView)
	{
		this.adManager = adManager;
		this.callback = callback;
		this.container = container;
		this.adView = adView;
	}

	@Override
	public void onAdClosed()
	{
		callback.onDismissed();
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		// Only no-fill and internal errors are counted in analytics; every other code still goes
		// through the steps below.
		switch (errorCode) {
		case AdRequest.ERROR_CODE_NO_FILL:
			Analytics.trackAdNoFill(adManager.activity, EventNames.AMAZON_AD_ERROR);
			break;
			
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			Analytics.trackAdInternalError(adManager.activity, EventNames.AMAZON_AD_ERROR);
			break;

		default:
			break;
		}
		String message = String.format(Locale.US, "Load banner Admob fail [%s]", errorCode);
		// Network errors skip the error log, but the placeholder and the callback still follow.
		if(errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR)
		LogUtil.logError(AdManager.TAG, message);
		adManager.showAdPlaceholder(container);
		callback.onLoadFailed(errorCode, message);
	}

	@Override
	public void onAdLeftApplication()
	{
		super.onAdLeftApplication();
	}

	@Override
	public void onAdLoaded()
	{
		super.onAdLoaded();
		// The view is added to the container before onLoaded fires.
		adManager.addViewToLayout(container, adView, true);
		callback.onLoaded();
	}

	@Override
	public void onAdOpened()
	{
		super.onAdOpened();
	}

}

/*
 * Passes Amazon nav ad results to a NavCallback. A failure is logged and forwarded, with the error
 * enum's ordinal as the code. A successful load wraps the AdLayout in a new LinearLayout.
 * Collapse, dismiss and expand events are ignored.
 */
package com.soldarix.starprint.ads;

import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.soldarix.lib.log.LogUtil;

import java.util.Locale;

class AmazonNavListener implements AdListener
{
	final AdManager adManager;
	final AdLayout adLayout;
	final NavCallback callback;
	
	AmazonNavListener(AdManager adManager, AdLayout adLayout, NavCallback callback)
	{
		this.adManager = adManager;
		this.adLayout = adLayout;
		this.callback = callback;
	}
	
	@Override
	public void onAdCollapsed(Ad ad)
	{
		
	}

	@Override
	public void onAdDismissed(Ad ad)
	{
		
	}

	@Override
	public void onAdExpanded(Ad ad)
	{
		
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError error)
	{
		int code = error.getCode().ordinal();
		String message = String.format(Locale.US, "Load Nav Amazon fail [%s] - %s", 
				code, error.getMessage());
		LogUtil.logError(AdManager.TAG, message);
		callback.onLoadFailed(code, message);
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties properties)
	{
		LinearLayout container = new LinearLayout(adManager.activity);
		// A layout that already has a parent is skipped and the callback hears nothing. This call
		// passes false where the AdMob listeners pass true.
		if(adLayout.getParent() == null) {
			adManager.addViewToLayout(container, adLayout, false);
			callback.onViewLoaded(container);
		}
	}

}

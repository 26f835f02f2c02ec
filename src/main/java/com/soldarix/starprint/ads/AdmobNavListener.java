/*
 * Passes AdMob nav ad results to a NavCallback. Failures are logged, except network errors, and
 * then forwarded. A successful load wraps the AdView in a new LinearLayout, built with the
 * manager's activity, and hands that layout to the callback.
 */
package com.soldarix.starprint.ads;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soldarix.lib.log.LogUtil;

import java.util.Locale;

class AdmobNavListener extends AdListener
{
	final AdManager adManager;
	final NavCallback callback;
	final AdView adView;
	AdmobNavListener(AdManager adManager, NavCallback callback, AdView adView)
	{
		this.adManager = adManager;
		this.callback = callback;
		this.adView = adView;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		super.onAdFailedToLoad(errorCode);
		String message = String.format(Locale.US, "Load Nav Admob fail [%s]", errorCode);
		if(errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR)
		LogUtil.logError(AdManager.TAG, message);
		callback.onLoadFailed(errorCode, message);
	}

	@Override
	public void onAdLoaded()
	{
		super.onAdLoaded();
		LinearLayout container = new LinearLayout(adManager.activity);
		// If the AdView already has a parent, it is left alone and no callback fires for this
		// load.
		if(adView.getParent() == null) {
			adManager.addViewToLayout(container, adView, true);
			callback.onViewLoaded(container);
		}
	}

}

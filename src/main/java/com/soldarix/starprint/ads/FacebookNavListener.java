/*
 * Handles results for one Facebook native ad, fbAd, on behalf of a NavCallback, with
 * AdManager.pendingInterstitials as shared state. On failure it logs and registers the callback
 * there. On success it unregisters the callback and builds a native view through AdManager.
 */
package com.soldarix.starprint.ads;

import android.view.View;

import com.facebook.ads.b;
import com.facebook.ads.i;
import com.facebook.ads.NativeAd;
import com.facebook.ads.j;
import com.facebook.ads.x;
import com.soldarix.lib.log.LogUtil;

import java.util.Locale;

class FacebookNavListener implements j
{
	final AdManager adManager;
	final NavCallback callback;
	final x fbAd;
	
	FacebookNavListener(AdManager adManager, NavCallback callback, x fbAd)
	{
		this.adManager = adManager;
		this.callback = callback;
		this.fbAd = fbAd;
	}
	
	@Override
	public void b(b ad)
	{
		
	}

	@Override
	public void a(b ad, i error)
	{
		// The code and the message come from the second argument's a() and b().
		int code = error.a();
		String message = String.format(Locale.US, "Load Nav FB fail [%s] - %s", 
				code, error.b());
		LogUtil.logError(AdManager.TAG, message);
		// The callback stays in pendingInterstitials, once, until a later successful load removes it.
		if(!adManager.pendingInterstitials.contains(callback))
			adManager.pendingInterstitials.add(callback);
		callback.onLoadFailed(code, message);
	}

	@Override
	public void a(b ad)
	{
		// Removal happens before the identity check, so even a mismatched object clears the entry.
		if(adManager.pendingInterstitials.contains(callback))
			adManager.pendingInterstitials.remove(callback);
		// This is a reference comparison: any other object yields code 110 and no view.
		if(fbAd != ad)
			callback.onLoadFailed(110, "Wrong Ad instance");
		else {
			// Exceptions from the cast or from view creation become code -1.
			try {
				View view = adManager.createNativeAdView((NativeAd) fbAd);
				callback.onViewLoaded(view);
			} 
			catch (Exception e) {
				LogUtil.logError(AdManager.TAG, e.getMessage());
				callback.onLoadFailed(-1, "Create native ad view fail - " + e.getMessage());
			}
		}
	}

}

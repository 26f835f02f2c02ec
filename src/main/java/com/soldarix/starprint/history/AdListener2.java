/*
 * Handles banner-load results for the history tab's ad slot. A loaded view goes to the tab's
 * adapter. A failure shows the placeholder and may release the current request and load an Admob
 * banner instead. onDone starts a fresh load with the manager's current provider. All ad state
 * lives in the shared HistoryTab fields adManager, adLayout and adRequestId.
 */
package com.soldarix.starprint.history;

import android.view.View;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.ads.AdManager;
import com.soldarix.starprint.ads.AdProvider;
import com.soldarix.starprint.ads.NavCallback;

class AdListener2 implements NavCallback {
	final HistoryTab tab;
	/**
	 * Set after an Admob retry and cleared on success or on the next failure, so back-to-back
	 * failures alternate between retrying and giving up.
	 */
	private boolean fallbackTried;
	AdListener2(HistoryTab tab) {
		this.tab = tab;
	}
	@Override
	public void onViewLoaded(View adView) {
		fallbackTried = false;
		tab.adapter.attachAdView(adView);	
	}
	
	@Override
	public void onLoadFailed(int error, String message) {
		LogUtil.logDebug(HistoryTab.TAG, message);
		AdProvider newProvider = AdProvider.Admob;
		tab.adManager.showAdPlaceholder(tab.adLayout);
		// A no-fill from the native provider is not retried. Other failures retry with Admob once, and
		// a matching no-fill code and message also make Admob the current provider.
		if (!(tab.adManager.isNoFillError(error, tab.adManager.nativeProvider)) && !fallbackTried) {
			fallbackTried = true;
			if ((error == AdManager.noFillErrorCode) && (message.contains(AdManager.noFillMessage))) {
				tab.adManager.setCurrentAd(newProvider);
			}
			LogUtil.logInfo(HistoryTab.TAG, "Trying load Nav Admob Ad");
			// The old request is released before its id in adRequestId is overwritten by the new
			// one.
			tab.adManager.releaseAd(tab.adRequestId);
			tab.adRequestId = tab.adManager.loadBanner(newProvider, null, tab.adListener); 
		} else {
			fallbackTried = false;
		}
	}
	
	@Override
	public void onDone() {
		tab.adManager.releaseAd(tab.adRequestId);
		tab.adRequestId = tab.adManager.loadBanner(tab.adManager.getCurrentAd(), null, tab.adListener);
	}
}

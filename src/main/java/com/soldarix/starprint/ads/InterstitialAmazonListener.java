/*
 * Passes Amazon interstitial events on to a BannerCallback: dismissal, load and load failure.
 * Collapse and expand are ignored.
 */
package com.soldarix.starprint.ads;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.soldarix.lib.log.LogUtil;

import java.util.Locale;

class InterstitialAmazonListener implements AdListener {
    
    final AdManager manager;
    
    final BannerCallback callback;
    
    InterstitialAmazonListener(AdManager manager, BannerCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public void onAdCollapsed(Ad arg0) {
    }
    
    @Override
    public void onAdDismissed(Ad arg0) {
        this.callback.onDismissed();
    }
    
    @Override
    public void onAdExpanded(Ad arg0) {
        
    }
    
    @Override
    public void onAdFailedToLoad(Ad arg0, AdError error) {
        
        String message = String.format(Locale.US, "Load interstitial Amazon fail [%s] - %s",
                error.getCode(), error.getMessage());
        
        LogUtil.logError(AdManager.TAG, message);
        
        // The Amazon code is an enum, so its ordinal is passed on. The number depends on the
        // enum's order and does not line up with Facebook or Admob codes.
        this.callback.onLoadFailed(error.getCode().ordinal(), message);
    }
    
    @Override
    public void onAdLoaded(Ad arg0, AdProperties arg1) {
        this.callback.onLoaded();
    }
}

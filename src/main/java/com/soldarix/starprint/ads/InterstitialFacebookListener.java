/*
 * Passes Facebook interstitial events on to a BannerCallback and keeps the manager's
 * pendingInterstitials in step. The two-argument a adds the callback once, the one-argument a
 * removes it, d reports onDismissed, and b and c do nothing.
 */
package com.soldarix.starprint.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.soldarix.lib.log.LogUtil;

import java.util.Locale;

class InterstitialFacebookListener implements InterstitialAdListener {
    
    final AdManager manager;
    
    final BannerCallback callback;
    
    InterstitialFacebookListener(AdManager manager, BannerCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public void a(Ad arg0) {
        // A callback appears at most once in the list, however many loads failed, so remove
        // drops it on success.
        if (this.manager.pendingInterstitials.contains(this.callback)) {
            this.manager.pendingInterstitials.remove(this.callback);
        }
        this.callback.onLoaded();
    }
    
    @Override
    public void a(Ad arg0, AdError error) {
        String message = String.format(Locale.US, "Load interstitial FB fail [%s] - %s",
                error.a(), error.b());
        
        // The contains check keeps one entry per callback, so repeated failures do not give
        // PendingAdsTask duplicate onDone calls.
        if (!this.manager.pendingInterstitials.contains(this.callback)) {
            this.manager.pendingInterstitials.add(this.callback);
        }
        LogUtil.logError(AdManager.TAG, message);
        this.callback.onLoadFailed(error.a(), message);
    }
    
    @Override
    public void b(Ad arg0) {
    }
    
    @Override
    public void c(Ad arg0) {
        
    }
    
    @Override
    public void d(Ad arg0) {
        this.callback.onDismissed();
    }
}

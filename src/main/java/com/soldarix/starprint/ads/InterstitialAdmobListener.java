/*
 * Passes Admob interstitial events on to a BannerCallback: closing calls onDismissed, loading
 * calls onLoaded, and a failed load calls onLoadFailed with its code. Only failures are logged,
 * and never for code 2.
 */
package com.soldarix.starprint.ads;

import com.google.android.gms.ads.AdListener;
import com.soldarix.lib.log.LogUtil;

import java.util.Locale;

class InterstitialAdmobListener extends AdListener {
    
    final AdManager manager;
    
    final BannerCallback callback;
    
    InterstitialAdmobListener(AdManager manager, BannerCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.callback.onDismissed();
    }
    
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        
        String message = String.format(Locale.US, "Load interstitial Admob fail [%s]", errorCode);
        
        // Code 2 is the value isNoFillError treats as an Admob no-fill. It still reaches the
        // callback but is not logged.
        if (errorCode != 2) {
            LogUtil.logError(AdManager.TAG, message);
        }
        
        this.callback.onLoadFailed(errorCode, message);
    }
    
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.callback.onLoaded();
    }
}

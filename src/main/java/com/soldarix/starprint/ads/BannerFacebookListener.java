/*
 * Handles events for a banner created by loadFbBanner. The one-argument a puts the banner back
 * into its layout, reports onLoaded, and three seconds later runs PendingAdsTask over the
 * manager's pending interstitial callbacks. The two-argument a logs the error, records analytics
 * for one no-fill case, puts the placeholder back and reports the failure.
 */
package com.soldarix.starprint.ads;

import android.os.Handler;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.analytics.Analytics;

import java.util.Locale;

class BannerFacebookListener extends AbstractAdListener {
    
    final AdManager manager;
    
    final LinearLayout layout;
    
    final BannerCallback callback;
    
    final com.facebook.ads.AdView bannerView;
    
    BannerFacebookListener(AdManager manager, LinearLayout layout,
                           BannerCallback callback, com.facebook.ads.AdView bannerView) {
        
        this.manager = manager;
        this.layout = layout;
        this.callback = callback;
        this.bannerView = bannerView;
    }
    
    @Override
    public void a(Ad arg0) {
        super.a(arg0);
        this.manager.addViewToLayout(this.layout, this.bannerView, false);
        this.callback.onLoaded();
        
        // new Handler() binds to the looper of the thread running this callback; PendingAdsTask
        // runs there after 3000 ms.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new PendingAdsTask(this), 3000);
    }
    
    @Override
    public void a(Ad arg0, AdError error) {
        super.a(arg0, error);
        int errorCode = error.a();
        String errorMessage = error.b();
        String message = String.format(Locale.US, "Load banner FB fail [%s] - %s ",
                errorCode, errorMessage);
        
        LogUtil.logError(AdManager.TAG, message);
        
        // Both the code and the message text must match, and a null message is skipped, so other
        // 1203 errors are not tracked.
        if (errorCode == AdManager.noFillErrorCode && errorMessage != null
                && errorMessage.contains(AdManager.noFillMessage)) {
            Analytics.trackFacebookNoNativeApp(this.manager.activity);
        }
        
        // Replaces the banner view that loadFbBanner added, so the slot shows the placeholder
        // again.
        this.manager.showAdPlaceholder(this.layout);
        
        this.callback.onLoadFailed(errorCode, message);
    }
    
}

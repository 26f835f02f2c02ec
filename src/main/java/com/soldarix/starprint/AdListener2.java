package com.soldarix.starprint;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.ads.AdManager;
import com.soldarix.starprint.ads.AdProvider;
import com.soldarix.starprint.ads.BannerCallback;

/**
 * Callbacks of the exit interstitial that MainActivity loads at start and shows on the way out.
 * A loaded ad lets the back key go through onFinishing; once the shown ad is closed, the tabs are
 * stopped as they are when no ad shows.
 */
class AdListener2 implements BannerCallback {

    final MainActivity activity;

    AdListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        // onBackPressed goes through onFinishing (which shows the ad) only while this is false.
        activity.ratingChecked = false;
    }

    @Override
    public void onDismissed() {
        activity.stopTabs();
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {
        LogUtil.logDebug(MainActivity.TAG4, errorMsg);
        AdManager manager = activity.billingHelper;
        if (manager == null) {
            return;
        }
        // As the banner callbacks do: a no-fill is not retried, other failures retry with Admob,
        // and the known no-fill code and message also make Admob the current provider.
        AdProvider tryProvider = AdProvider.Admob;
        if (!manager.isNoFillError(errorCode, manager.interstitialProvider)) {
            if (errorCode == AdManager.noFillErrorCode && errorMsg != null && errorMsg.contains(AdManager.noFillMessage)) {
                manager.setCurrentAd(tryProvider);
            }
            LogUtil.logInfo(MainActivity.TAG4, "Trying load interstitial Admob Ad");
            manager.releaseAd(activity.purchaseCheckId);
            activity.purchaseCheckId = manager.loadInterstitial(tryProvider, this);
        }
    }

    @Override
    public void onDone() {
        // A parked interstitial is loaded again from the current provider.
        AdManager manager = activity.billingHelper;
        if (manager != null) {
            manager.releaseAd(activity.purchaseCheckId);
            activity.purchaseCheckId = manager.loadInterstitial(manager.getCurrentAd(), this);
        }
    }
}

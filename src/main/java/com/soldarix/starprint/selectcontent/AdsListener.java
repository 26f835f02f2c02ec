/*
 * Banner callback for the content tab's inline ad. On a failed load it shows a placeholder and
 * retries once with AdProvider.Admob, unless the failure counts as no-fill for the current banner
 * provider. A successful load resets the retry flag.
 */
package com.soldarix.starprint.selectcontent;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.ads.AdManager;
import com.soldarix.starprint.ads.AdProvider;
import com.soldarix.starprint.ads.BannerCallback;
import com.soldarix.starprint.ads.ListMode;

class AdsListener implements BannerCallback {

    final SelectContentTab owner;

    /**
     * Set when one fallback load was started; cleared on success or when a failure is not retried,
     * so a later failure chain may retry again.
     */
    private boolean fallbackTried;

    AdsListener(SelectContentTab owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded() {
        fallbackTried = false;
        if (owner.adsContainer != null) {
            owner.adsContainer.setPadding(0, 1, 0, 0);
        }
    }


    @Override
    public void onDone() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onLoadFailed(int code, String message) {
        LogUtil.logDebug(SelectContentTab.SELECT_CONTENT_TAG, message);
        AdProvider tryProvider = AdProvider.Admob;
        // The placeholder goes up first so the ad area is not empty while the retry loads or after
        // giving up.
        owner.adManager.showAdPlaceholder(owner.adsContainer);
        boolean isNoFill = owner.adManager.isNoFillError(code, owner.adManager.bannerProvider);

        if (!isNoFill && !fallbackTried) {
            fallbackTried = true;
            // A code equal to noFillErrorCode whose message contains noFillMessage also makes the
            // fallback provider the manager's current ad.
            if (code == AdManager.noFillErrorCode && message.contains(AdManager.noFillMessage)) {
                owner.adManager.setCurrentAd(tryProvider);
            }
            LogUtil.logInfo(SelectContentTab.SELECT_CONTENT_TAG,
                    "Trying load Banner Admob Ad");
            // The old request is released before a new one starts, and the new id replaces the
            // tab's adRequestId so the tab can release it later.
            owner.adManager.releaseAd(owner.adRequestId);
            owner.adRequestId = owner.adManager.loadInlineAd(tryProvider, ListMode.Content, owner.adsContainer, owner.adListener);
        } else {
            fallbackTried = false;
        }
    }
}

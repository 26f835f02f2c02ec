package com.soldarix.starprint;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.dialog.ThreeButtonListener;

/**
 * Buttons of the feedback question (send feedback / later / never).
 */
class RateLaterDialogCallbacks implements ThreeButtonListener {

    final MainActivity activity;

    RateLaterDialogCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    /** Opens the feedback mail, then asks again later. */
    @Override
    public void onFirstClick() {
        try {
            AppUtils.sendFeedback(activity);
        } catch (Exception e) {
            LogUtil.logError(MainActivity.TAG4, e);
        }
        activity.postponeRating();
    }

    @Override
    public void onSecondClick() {
        activity.postponeRating();
    }

    @Override
    public void onThirdClick() {
        activity.disableRatingPrompt();
    }
}

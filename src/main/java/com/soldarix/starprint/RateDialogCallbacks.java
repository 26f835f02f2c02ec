package com.soldarix.starprint;

import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.dialog.ThreeButtonListener;
import com.soldarix.starprint.share.rating.RatingKeys;

/**
 * Buttons of the rate question (yes / later / never).
 */
class RateDialogCallbacks implements ThreeButtonListener {

    final MainActivity activity;

    RateDialogCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    /** Opens the app's market page; the app counts as rated and is not asked again. */
    @Override
    public void onFirstClick() {
        AppUtils.openOwnMarketPage(activity);
        SharedPrefs.putDefault(activity, RatingKeys.RATED, true);
        activity.finish();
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

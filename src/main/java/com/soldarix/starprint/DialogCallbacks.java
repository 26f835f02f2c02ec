package com.soldarix.starprint;

import com.soldarix.starprint.dialog.ThreeButtonDialog;
import com.soldarix.starprint.dialog.ThreeButtonListener;

/**
 * Buttons of the first rating question (like / not like / no opinion). The same dialog is reused
 * for the follow-up question.
 */
class DialogCallbacks implements ThreeButtonListener {

    final MainActivity activity;
    final ThreeButtonDialog dialog;

    DialogCallbacks(MainActivity activity, ThreeButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /** Likes the app: asks for a rating on the market. */
    @Override
    public void onFirstClick() {
        activity.showRateLaterDialog(dialog);
    }

    /** Does not like it: offers to send feedback. */
    @Override
    public void onSecondClick() {
        activity.showFeedbackDialog(dialog);
    }

    /** No opinion: asks again later. */
    @Override
    public void onThirdClick() {
        activity.postponeRating();
    }
}

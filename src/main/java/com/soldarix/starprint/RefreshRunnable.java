package com.soldarix.starprint;

/**
 * Last step of leaving the main screen, on the UI thread: the rating prompt, which finishes the
 * activity itself or through its dialog's buttons.
 */
class RefreshRunnable implements Runnable {

    final MainActivity activity;

    RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkRatingPrompt();
    }
}

package com.soldarix.starprint;

/**
 * Ends the back-twice window: the next back press shows the hint again.
 */
class EnableFlagRunnable implements Runnable {

    final MainActivity activity;

    EnableFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = true;
    }
}

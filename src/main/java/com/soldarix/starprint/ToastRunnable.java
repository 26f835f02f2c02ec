package com.soldarix.starprint;

import android.widget.Toast;

/**
 * Shows a toast on the main activity. It is meant to run on the UI thread.
 */
class ToastRunnable implements Runnable {

    final MainActivity activity;
    final String message;
    final int duration;

    ToastRunnable(MainActivity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            Toast.makeText(activity, message, duration).show();
        } catch (Exception e) {
        }
    }
}

/*
 * A Runnable that shows a text toast with the given duration through ToastHelper; ToastUtils posts
 * it to the activity's UI thread.
 */
package com.soldarix.lib.views;

import android.app.Activity;

final class TextDurationToast implements Runnable{
    final Activity activity;
    final String text;
    final int duration;

    TextDurationToast(Activity activity, String text, int duration){
        this.activity = activity;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run(){
        ToastHelper.show(activity, text, duration);
    }
}

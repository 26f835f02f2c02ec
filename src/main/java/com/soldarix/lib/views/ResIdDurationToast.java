/*
 * A Runnable that shows a string-resource toast with the given duration through ToastHelper;
 * ToastUtils posts it to the activity's UI thread.
 */
package com.soldarix.lib.views;

import android.app.Activity;

final class ResIdDurationToast implements Runnable{
    final Activity activity;
    final int resId;
    final int duration;

    ResIdDurationToast(Activity activity, int resId, int duration){
        this.activity = activity;
        this.resId = resId;
        this.duration = duration;
    }

    @Override
    public void run(){
        ToastHelper.show(activity, resId,duration);
    }
}

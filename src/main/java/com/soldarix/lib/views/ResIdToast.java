/*
 * A Runnable that shows a string-resource toast with ToastHelper's short duration; ToastUtils runs
 * it on the UI thread.
 */
package com.soldarix.lib.views;

import android.app.Activity;

final class ResIdToast implements Runnable{
    final Activity activity;
    final int resId;

    ResIdToast(Activity activity, int resId){
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run(){
        ToastHelper.show(activity, resId);
    }
}

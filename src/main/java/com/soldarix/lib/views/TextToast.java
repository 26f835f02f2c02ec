/*
 * A Runnable that shows a text toast with ToastHelper's short duration; ToastUtils runs it on the
 * UI thread.
 */
package com.soldarix.lib.views;

import android.app.Activity;

final class TextToast implements Runnable{
    final Activity activity;
    final String text;

    TextToast(Activity activity, String text){
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run(){
        ToastHelper.show(activity, text);
    }
}

/*
 * Opens the stored url through the library AppUtils.openUrl when OK is chosen. Cancelling does
 * nothing, so the url is simply not opened.
 */
package com.soldarix.starprint.dialog;

import android.content.Context;

import com.soldarix.lib.util.AppUtils;

class ServiceConfirmListener implements ConfirmListener {

    final Context context;
    final String url;
    
    ServiceConfirmListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }
    
    @Override
    public void onOk() {
        AppUtils.openUrl(context, url, -1);
    }

    @Override
    public void onCancel() {
        
    }

}

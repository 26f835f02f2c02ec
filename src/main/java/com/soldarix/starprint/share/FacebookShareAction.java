/*
 * Confirm action for the share screen's Facebook entry. Shares the app's store web URL to Facebook
 * through AppUtils, passing the activity's current progress dialog, which may be null.
 */
package com.soldarix.starprint.share;

import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.billing.MarketLink;
import com.soldarix.starprint.dialog.LinkCallback;

class FacebookShareAction implements LinkCallback
{
    final ShareActivity activity;
    
    FacebookShareAction(ShareActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm()
    {
        MarketLink manager = activity.billingManager;
        AppUtils.shareToFacebook(activity, manager.webUrl, activity.progressDialog);
    }
}

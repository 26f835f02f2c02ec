package com.soldarix.starprint.share;

import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.dialog.LinkCallback;

/**
 * Confirm action for the share screen's Google+ entry. Shares the activity's store web URL through
 * AppUtils together with its current progress dialog.
 */
class GplusShareAction implements LinkCallback
{
    final ShareActivity activity;
    
    GplusShareAction(ShareActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm()
    {
        AppUtils.shareToGooglePlus(activity, activity.billingManager.webUrl, activity.progressDialog);
    }
}

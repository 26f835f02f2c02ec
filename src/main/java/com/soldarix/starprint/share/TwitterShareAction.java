package com.soldarix.starprint.share;

import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.dialog.LinkCallback;

/**
 * Confirm action for the share screen's Twitter entry. Shares the activity's store web URL through
 * AppUtils along with its current progress dialog.
 */
class TwitterShareAction implements LinkCallback
{
    final ShareActivity activity;
    
    TwitterShareAction(ShareActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm()
    {
        AppUtils.shareToTwitter(activity, activity.billingManager.webUrl, activity.progressDialog);
    }
}

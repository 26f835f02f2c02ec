package com.soldarix.starprint.share;

import android.content.Context;

import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.billing.MarketLink;
import com.soldarix.starprint.dialog.LinkCallback;

/**
 * Confirm action for the vote screen's placeholder +1 button. Looks up the current app's store
 * link from the application context and shares its web URL to Google Plus through AppUtils, with
 * no progress dialog.
 */
class PlusOneAction implements LinkCallback
{
    final VoteActivity activity;
    
    PlusOneAction(VoteActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm()
    {
        Context context = activity.getApplicationContext();
        String webUrl = MarketLink.forCurrentApp(context).webUrl;
        AppUtils.shareToGooglePlus(activity, webUrl, null);
    }
}

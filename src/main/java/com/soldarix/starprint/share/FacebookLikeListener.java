/*
 * When the Facebook like plugin asks for confirmation, shows an ExternalLinkDialog. Its confirm
 * action, LikeConfirmAction, opens the like button's login dialog. Any exception while building or
 * showing the dialog is swallowed.
 */
package com.soldarix.starprint.share;

import com.soldarix.lib.facebook.ConfirmListener;
import com.soldarix.starprint.dialog.ExternalLinkDialog;

class FacebookLikeListener implements ConfirmListener
{
    final VoteActivity activity;
    
    FacebookLikeListener(VoteActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm()
    {
        try
        {
            ExternalLinkDialog dlg = new ExternalLinkDialog(activity, new LikeConfirmAction(this));
            dlg.show();
        }
        catch (Exception e)
        {
        }
    }
}

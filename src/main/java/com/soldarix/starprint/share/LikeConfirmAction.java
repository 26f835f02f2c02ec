package com.soldarix.starprint.share;

import com.soldarix.starprint.dialog.LinkCallback;

/**
 * Runs once the user confirms the link dialog. It reaches through the FacebookLikeListener to the
 * VoteActivity's like button and opens its login dialog.
 */
class LikeConfirmAction implements LinkCallback
{
    final FacebookLikeListener parent;
    
    LikeConfirmAction(FacebookLikeListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onConfirm()
    {
        parent.activity.likeButton.showLoginDialog();
    }
}

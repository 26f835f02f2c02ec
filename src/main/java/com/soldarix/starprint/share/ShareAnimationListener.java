/*
 * Listener created for each tap on the share screen. It keeps the tapped view's id and calls
 * ShareActivity.shareTo with it when the scale animation ends; start and repeat events are
 * ignored.
 */
package com.soldarix.starprint.share;

import android.view.animation.Animation;

class ShareAnimationListener implements Animation.AnimationListener
{
    final ShareActivity activity;
    final int viewId;
    
    ShareAnimationListener(ShareActivity activity, int viewId)
    {
        this.activity = activity;
        this.viewId = viewId;
    }
    
    @Override
    public void onAnimationEnd(Animation arg0)
    {
        activity.shareTo(viewId);
    }
    
    @Override
    public void onAnimationRepeat(Animation arg0)
    {
    }
    
    @Override
    public void onAnimationStart(Animation arg0)
    {
    }
}

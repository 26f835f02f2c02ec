/*
 * Sets a view's opacity on any API level: setAlpha on Honeycomb and later, otherwise an instant
 * AlphaAnimation; a null view is ignored.
 */
package com.soldarix.lib.views;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * <p>
 * setAlpha提供兼容
 */
public class AlphaCompat{
    
    
    public static final void setAlphaCompat(View view,float alpha){
        if (view == null){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
           view.setAlpha(alpha);
        }else{
            // Equal start and end alpha, zero duration and fillAfter leave the view at that
            // opacity once the animation has run.
            final AlphaAnimation animation = new AlphaAnimation(alpha,alpha);  
            animation.setDuration(0);  
            animation.setFillAfter(true);  
            view.startAnimation(animation);  
        }
    }
}

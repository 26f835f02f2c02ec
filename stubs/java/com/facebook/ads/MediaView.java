// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView (an AAR only): a plain,
// empty FrameLayout (from code or a layout) that shows nothing for the native ad it is given.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}

// Stand-in for Facebook Audience Network's com.facebook.ads.AdChoicesView (an AAR only): a plain,
// empty LinearLayout in place of the AdChoices icon.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}

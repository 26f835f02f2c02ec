// Stand-in for Amazon Mobile Ads' com.amazon.device.ads.AdLayout (not served on Maven Central). A
// plain, empty FrameLayout that loads nothing: loadAd reports AdError NETWORK_ERROR to its
// listener, later on the main looper as the SDK does, unless the layout was destroyed first.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {
    private AdListener listener;
    private boolean destroyed;

    public AdLayout(Context context, AdSize adSize) {
        super(context);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailedToLoad(AdLayout.this, AdError.NETWORK_ERROR);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}

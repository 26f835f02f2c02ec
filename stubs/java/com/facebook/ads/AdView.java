// Stand-in for Facebook Audience Network's com.facebook.ads.AdView (an AAR only) under its
// obfuscated member names. A plain, empty RelativeLayout that loads nothing: a() (loadAd) reports
// AdError NETWORK_ERROR (1000) to its listener, later on the main looper as the SDK does, unless
// b() (destroy) came first.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.a(AdView.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    /** destroy */
    public void b() {
        destroyed = true;
    }
}

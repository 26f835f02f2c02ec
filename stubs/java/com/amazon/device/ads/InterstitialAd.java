// Stand-in for Amazon Mobile Ads' com.amazon.device.ads.InterstitialAd (not served on Maven
// Central). Loads nothing: loadAd reports AdError NETWORK_ERROR to its listener, later on the main
// looper as the SDK does; it is never ready, so showAd shows nothing.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(InterstitialAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
        return true;
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return false;
    }
}

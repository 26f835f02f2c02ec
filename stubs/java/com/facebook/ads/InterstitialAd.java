// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd (an AAR only) under its
// obfuscated member names. Loads nothing: a() (loadAd) reports AdError NETWORK_ERROR (1000) to
// its listener, later on the main looper as the SDK does, unless b() (destroy) came first; c()
// (isAdLoaded) is always false, so d() (show) shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** setAdListener */
    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.a(InterstitialAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    /** destroy */
    public void b() {
        destroyed = true;
    }

    /** isAdLoaded */
    public boolean c() {
        return false;
    }

    /** show */
    public boolean d() {
        return false;
    }
}

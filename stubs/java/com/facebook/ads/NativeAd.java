// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (an AAR only) under its
// obfuscated member names. Loads nothing: a(EnumSet<af>) (loadAd) reports i NETWORK_ERROR (1000)
// to its j listener, later on the main looper as the SDK does, unless b() (destroy) came first.
// Never loaded, its texts, images and rating are null and nothing is shown or registered.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.EnumSet;
import java.util.List;

public class NativeAd extends x {
    private final Context context;
    private final String placementId;
    private j listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** setAdListener */
    public void a(j listener) {
        this.listener = listener;
    }

    /** setMediaViewAutoplay: kept by the stand-in, changes nothing */
    public void c(boolean autoplay) {
    }

    /** loadAd */
    public void a(EnumSet<af> mediaCacheFlags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.a(NativeAd.this, i.NETWORK_ERROR);
                }
            }
        });
    }

    /** destroy */
    public void b() {
        destroyed = true;
    }

    /** getAdIcon */
    public ae f() {
        return null;
    }

    /** getAdCoverImage */
    public ae g() {
        return null;
    }

    /** getAdTitle */
    public String i() {
        return null;
    }

    /** getAdBody */
    public String k() {
        return null;
    }

    /** getAdCallToAction */
    public String l() {
        return null;
    }

    /** getAdStarRating */
    public ag n() {
        return null;
    }

    /** downloadAndDisplayImage: nothing to download */
    public static void a(ae image, ImageView view) {
    }

    /** registerViewForInteraction: nothing to register */
    public void a(View view, List<View> clickableViews) {
    }
}

// Stand-in for Facebook Audience Network's com.facebook.ads.AbstractAdListener (an AAR only): a
// listener whose every callback does nothing, for subclasses to override.
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener {
    @Override
    public void a(Ad ad) {
    }

    @Override
    public void a(Ad ad, AdError error) {
    }

    @Override
    public void b(Ad ad) {
    }

    @Override
    public void c(Ad ad) {
    }

    @Override
    public void d(Ad ad) {
    }
}

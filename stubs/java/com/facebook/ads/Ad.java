// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (an AAR only): what the banner and
// interstitial listeners are told about.
package com.facebook.ads;

public interface Ad {
}

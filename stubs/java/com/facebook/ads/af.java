// Stand-in for Facebook Audience Network (an AAR only): obfuscated com.facebook.ads.af, the media
// a native ad caches while loading (NativeAd.MediaCacheFlag); af.e is the set of all of them
// (MediaCacheFlag.ALL). The stand-in caches nothing.
package com.facebook.ads;

import java.util.EnumSet;

public enum af {
    ICON,
    IMAGE;

    /** ALL */
    public static final EnumSet<af> e = EnumSet.allOf(af.class);
}

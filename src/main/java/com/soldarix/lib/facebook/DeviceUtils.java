/*
 * Static helpers that check the platform API level and the screen-size bucket of the current
 * configuration; isTablet combines the two.
 */
package com.soldarix.lib.facebook;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Device and screen checks.
 */
public final class DeviceUtils {
    /**
     * Private constructor so the helper class cannot be instantiated.
     */
    private DeviceUtils() {
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isSmallOrLargeScreen(final Context context) {
        // The non-short-circuit operator evaluates both checks; the result is true only for the
        // small or large bucket, so normal and xlarge screens give false.
        return (isSmallScreen(context) | isLargeScreen(context));
    }

    public static boolean isLargeScreen(final Context context) {
        // Masking keeps only the size bits of screenLayout, so an xlarge screen does not match
        // LARGE and returns false here.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
                == Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static boolean isSmallScreen(final Context context) {
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
                == Configuration.SCREENLAYOUT_SIZE_SMALL);
    }

    public static boolean isTablet(final Context context) {
        // Requires API level 11 or later and a screen in the large bucket.
        return isHoneycombOrLater() && isLargeScreen(context);
    }
}

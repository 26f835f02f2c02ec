/*
 * Answers questions about the screen and platform. The context versions of isLargeScreen and
 * isTablet defer to DeviceUtils, while the no-argument versions and isMediumScreen read the size
 * class out of a Configuration themselves. The Activity helpers measure the default display of the
 * activity's window.
 */
package com.soldarix.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.soldarix.lib.facebook.DeviceUtils;

/**
 * Screen size, orientation, language and platform feature checks.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    private static int screenLayoutSize(Configuration config) {
        // Keeps only the size class (small, normal, large, xlarge), dropping the other layout
        // flags packed into the same int.
        return config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static boolean isLargeScreen(Context context) {
        return DeviceUtils.isLargeScreen(context);
    }

    /** Reads the system configuration, for callers that hold no context. */
    public static boolean isLargeScreen() {
        // Only LARGE matches, so an XLARGE screen gives false here.
        return screenLayoutSize(Resources.getSystem().getConfiguration()) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isMediumScreen(Context context) {
        // NORMAL is the size class counted as medium.
        return screenLayoutSize(context.getResources().getConfiguration()) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    public static boolean isTablet(Context context) {
        return DeviceUtils.isTablet(context);
    }

    /** Same rule as isTablet(Context), read from the system configuration. */
    public static boolean isTablet() {
        int size = screenLayoutSize(Resources.getSystem().getConfiguration());
        // True only when DeviceUtils.isHoneycombOrLater holds and the size class is LARGE or
        // XLARGE.
        return DeviceUtils.isHoneycombOrLater()
                && (size == Configuration.SCREENLAYOUT_SIZE_XLARGE || size == Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /** Language code of the locale the app's resources use, e.g. "en". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** Swipe-to-dismiss animates views with View.animate(), which came in API 12. */
    public static boolean isSwipeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isDecorationSupported() {
        // True on API 14 (Ice Cream Sandwich) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /** Diagonal of the screen in inches. */
    public static double getScreenSizeInches(Activity activity) {
        DisplayMetrics metrics = getDisplayMetrics(activity);
        // Each side in inches is its pixels over that axis's dpi: 1080 px at 480 xdpi is 2.25 in,
        // 1920 px at 480 ydpi is 4 in, and the diagonal is sqrt(2.25² + 4²), about 4.59 in.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    public static boolean isLandscape(Activity activity) {
        // A portrait, square or undefined orientation gives false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

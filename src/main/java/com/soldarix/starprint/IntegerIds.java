/*
 * Assigns fixed int identifiers to nine names; the values are distinct and fill 2131492864 to
 * 2131492872, with largeScreenSize and mobilePortrait taking the two lowest.
 */
package com.soldarix.starprint;

public final class IntegerIds {
    public static final int default_circle_indicator_centered = 2131492866;
    public static final int default_circle_indicator_snap = 2131492867;
    public static final int default_line_indicator_centered = 2131492868;
    public static final int default_title_indicator_selected_bold = 2131492869;
    public static final int default_underline_indicator_fades = 2131492870;
    public static final int ga_autoActivityTracking = 2131492871;
    public static final int ga_reportUncaughtExceptions = 2131492872;
    public static final int largeScreenSize = 2131492864;
    public static final int mobilePortrait = 2131492865;
}

/*
 * Assigns a fixed int identifier to each of 79 names; the class has no logic, state or call order,
 * and other code reads the fields directly. The values are all distinct and together cover every
 * integer from 2130771968 to 2130772046 with no gap, so each number here maps back to exactly one
 * name. Fields are listed roughly alphabetically rather than by value, so the next unused number
 * cannot be read off the last line.
 */
package com.soldarix.starprint;

/**
 * Each field is a static final int with a constant initializer, so Java treats it as a
 * compile-time constant. Classes that read it store the literal number in their own bytecode and
 * can use it as a switch case label, and a changed value only reaches them when they are
 * recompiled. The class holds no instance state.
 */
public final class AttrIds {
    public static final int adSize = 2130771977;
    public static final int adSizes = 2130771978;
    public static final int adUnitId = 2130771979;
    public static final int buttonSize = 2130772024;
    public static final int castBackgroundColor = 2130771980;
    public static final int castButtonBackgroundColor = 2130771981;
    public static final int castButtonText = 2130771983;
    /**
     * castButtonTextAppearance, 2130771982, is one below castButtonText on the line above, so
     * source order and numeric order disagree even between neighbours.
     */
    public static final int castButtonTextAppearance = 2130771982;
    public static final int castControlButtons = 2130771988;
    public static final int castExpandedControllerStyle = 2130771996;
    /**
     * Lowest value in the class; castExpandedControllerStyle on the line above is 28 higher.
     */
    public static final int castExpandedControllerToolbarStyle = 2130771968;
    public static final int castFocusRadius = 2130771985;
    public static final int castIntroOverlayStyle = 2130771994;
    public static final int castMiniControllerStyle = 2130771995;
    public static final int castShowImageThumbnail = 2130771986;
    public static final int castSubtitleTextAppearance = 2130771987;
    public static final int castTitleTextAppearance = 2130771984;
    public static final int centered = 2130771969;
    public static final int circleCrop = 2130772004;
    public static final int clipPadding = 2130772027;
    public static final int colorScheme = 2130772025;
    public static final int currentPathTextColor = 2130772019;
    public static final int dividerThickness = 2130772001;
    public static final int fadeDelay = 2130772039;
    public static final int fadeLength = 2130772040;
    public static final int fades = 2130772038;
    public static final int fillColor = 2130771989;
    public static final int footerColor = 2130772028;
    public static final int footerIndicatorHeight = 2130772031;
    public static final int footerIndicatorStyle = 2130772030;
    public static final int footerIndicatorUnderlinePadding = 2130772032;
    public static final int footerLineHeight = 2130772029;
    public static final int footerPadding = 2130772033;
    public static final int gapWidth = 2130772000;
    public static final int groupCount = 2130771997;
    public static final int groupLength = 2130771998;
    public static final int icon = 2130771973;
    public static final int imageAspectRatio = 2130772003;
    public static final int imageAspectRatioAdjust = 2130772002;
    public static final int img_src = 2130772005;
    public static final int layoutManager = 2130772020;
    public static final int linePosition = 2130772034;
    public static final int lineWidth = 2130771999;
    public static final int notice = 2130772006;
    public static final int pageColor = 2130771990;
    public static final int parentPathTextColor = 2130772018;
    public static final int pstsDividerColor = 2130772009;
    public static final int pstsDividerPadding = 2130772012;
    public static final int pstsIndicatorColor = 2130772007;
    public static final int pstsIndicatorHeight = 2130772010;
    public static final int pstsScrollOffset = 2130772014;
    public static final int pstsShouldExpand = 2130772016;
    public static final int pstsTabBackground = 2130772015;
    public static final int pstsTabPaddingLeftRight = 2130772013;
    public static final int pstsTextAllCaps = 2130772017;
    public static final int pstsUnderlineColor = 2130772008;
    public static final int pstsUnderlineHeight = 2130772011;
    public static final int radius = 2130771991;
    public static final int reverseLayout = 2130772022;
    public static final int scopeUris = 2130772026;
    public static final int selectedBold = 2130772035;
    public static final int selectedColor = 2130771970;
    public static final int show_menu = 2130771976;
    public static final int show_notifier = 2130771975;
    public static final int title = 2130771974;
    /**
     * Placement carries no meaning. snap sits after title here although alphabetical order would
     * put it before, and its value comes only from its own initializer.
     */
    public static final int snap = 2130771992;
    public static final int spanCount = 2130772021;
    public static final int stackFromEnd = 2130772023;
    public static final int strokeColor = 2130771993;
    public static final int strokeWidth = 2130771971;
    public static final int titlePadding = 2130772036;
    public static final int topPadding = 2130772037;
    public static final int unselectedColor = 2130771972;
    public static final int vpiCirclePageIndicatorStyle = 2130772041;
    public static final int vpiIconPageIndicatorStyle = 2130772042;
    public static final int vpiLinePageIndicatorStyle = 2130772043;
    public static final int vpiTabPageIndicatorStyle = 2130772045;
    public static final int vpiTitlePageIndicatorStyle = 2130772044;
    /**
     * Highest value in the class, closing the block that starts at
     * castExpandedControllerToolbarStyle: 2130772046 - 2130771968 + 1 = 79, one number for each of
     * the 79 fields.
     */
    public static final int vpiUnderlinePageIndicatorStyle = 2130772046;
}

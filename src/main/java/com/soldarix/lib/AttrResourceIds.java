/*
 * Holds fifty-eight attribute resource ids as int constants, all in the 0x7f01 upper half, and no
 * two values are equal. Each reading class inlines these compile-time constants and needs
 * recompiling after a value changes. The blank lines split the fields into four groups, but the
 * values are not sorted by group or by line.
 */
package com.soldarix.lib;

/**
 * Attribute resource ids.
 */

public final class AttrResourceIds {
    /**
     * This group takes 0x0001 to 0x0004. The value 0x0000 belongs to
     * castExpandedControllerToolbarStyle further down, and no field of this class uses 0x0005 to
     * 0x0008.
     */
    public static final int centered = 0x7f010001;
    public static final int selectedColor = 0x7f010002;
    public static final int strokeWidth = 0x7f010003;
    public static final int unselectedColor = 0x7f010004;

    public static final int adSize = 0x7f010009;
    public static final int adSizes = 0x7f01000a;
    public static final int adUnitId = 0x7f01000b;
    public static final int castBackgroundColor = 0x7f01000c;
    public static final int castButtonBackgroundColor = 0x7f01000d;
    public static final int castButtonTextAppearance = 0x7f01000e;
    public static final int castButtonText = 0x7f01000f;
    public static final int castTitleTextAppearance = 0x7f010010;
    public static final int castFocusRadius = 0x7f010011;
    public static final int castShowImageThumbnail = 0x7f010012;
    public static final int castSubtitleTextAppearance = 0x7f010013;
    public static final int castControlButtons = 0x7f010014;
    public static final int fillColor = 0x7f010015;
    public static final int pageColor = 0x7f010016;
    public static final int radius = 0x7f010017;
    public static final int snap = 0x7f010018;
    public static final int strokeColor = 0x7f010019;
    public static final int castIntroOverlayStyle = 0x7f01001a;
    public static final int castMiniControllerStyle = 0x7f01001b;
    public static final int castExpandedControllerStyle = 0x7f01001c;
    public static final int groupCount = 0x7f01001d;
    public static final int groupLength = 0x7f01001e;
    /**
     * Declaration order is not numeric order here: dividerThickness is 0x7f010021 but comes before
     * lineWidth at 0x7f01001f and gapWidth at 0x7f010020, so a value cannot be worked out from the
     * lines around it.
     */
    public static final int dividerThickness = 0x7f010021;
    public static final int lineWidth = 0x7f01001f;
    public static final int gapWidth = 0x7f010020;
    /**
     * linePosition jumps to 0x7f010042, inside the range of the third group, between footerPadding
     * at 0x41 and selectedBold at 0x43.
     */
    public static final int linePosition = 0x7f010042;
    public static final int imageAspectRatioAdjust = 0x7f010022;
    public static final int imageAspectRatio = 0x7f010023;
    public static final int circleCrop = 0x7f010024;

    public static final int castExpandedControllerToolbarStyle = 0x7f010000;
    public static final int footerColor = 0x7f01003c;
    public static final int footerLineHeight = 0x7f01003d;
    public static final int footerIndicatorHeight = 0x7f01003f;
    public static final int currentPathTextColor = 0x7f010033;
    public static final int parentPathTextColor = 0x7f010032;
    public static final int clipPadding = 0x7f01003b;
    public static final int footerIndicatorStyle = 0x7f01003e;
    public static final int footerIndicatorUnderlinePadding = 0x7f010040;
    public static final int footerPadding = 0x7f010041;
    public static final int selectedBold = 0x7f010043;
    public static final int titlePadding = 0x7f010044;
    public static final int topPadding = 0x7f010045;
    /**
     * The fade fields are listed as 0x47, 0x48, 0x46, and the six vpi style fields below cover
     * 0x49 to 0x4e out of order.
     */
    public static final int fadeDelay = 0x7f010047;
    public static final int fadeLength = 0x7f010048;
    public static final int fades = 0x7f010046;
    public static final int vpiTitlePageIndicatorStyle = 0x7f01004c;
    public static final int vpiCirclePageIndicatorStyle = 0x7f010049;
    public static final int vpiIconPageIndicatorStyle = 0x7f01004a;
    public static final int vpiLinePageIndicatorStyle = 0x7f01004b;
    public static final int vpiTabPageIndicatorStyle = 0x7f01004d;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f01004e;

    /**
     * These three fill 0x38 to 0x3a, which lie between the path colours at 0x32 and 0x33 and
     * clipPadding at 0x3b; 0x34 to 0x37 are unused.
     */
    public static final int buttonSize = 0x7f010038;
    public static final int colorScheme = 0x7f010039;
    public static final int scopeUris = 0x7f01003a;

}

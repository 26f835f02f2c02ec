/*
 * Holds five boolean resource ids as int constants, running 0x7f0c0002 to 0x7f0c0006 in
 * declaration order, which readers inline at compile time.
 */
package com.soldarix.lib;

/**
 * Boolean resource ids for the default indicator settings.
 */

public final class IndicatorBoolResourceIds {
    public static final int default_circle_indicator_centered = 0x7f0c0002;
    public static final int default_circle_indicator_snap = 0x7f0c0003;
    public static final int default_line_indicator_centered = 0x7f0c0004;
    public static final int default_title_indicator_selected_bold = 0x7f0c0005;
    public static final int default_underline_indicator_fades = 0x7f0c0006;

}

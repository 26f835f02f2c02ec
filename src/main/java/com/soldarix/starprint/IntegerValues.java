/*
 * Holds named int constants and nothing else; the eight fields above notify_min_content_line take
 * 2131558401 to 2131558408 in declaration order.
 */
package com.soldarix.starprint;

public final class IntegerValues {
    public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = 2131558401;
    public static final int default_circle_indicator_orientation = 2131558402;
    public static final int default_title_indicator_footer_indicator_style = 2131558403;
    public static final int default_title_indicator_line_position = 2131558404;
    public static final int default_underline_indicator_fade_delay = 2131558405;
    public static final int default_underline_indicator_fade_length = 2131558406;
    public static final int ga_dispatchPeriod = 2131558407;
    public static final int google_play_services_version = 2131558408;
    /**
     * Declared last because of name order, yet it holds the lowest value, 2131558400.
     */
    public static final int notify_min_content_line = 2131558400;
}

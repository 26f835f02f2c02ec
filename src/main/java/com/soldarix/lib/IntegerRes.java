/*
 * Holds seven named int values. Two of them are blank finals set in the static initializer, so
 * unlike the other five they are not compile-time constants and are read from this class at run
 * time.
 */
package com.soldarix.lib;

public final class IntegerRes {
	public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = 2131558401;
	public static final int default_circle_indicator_orientation                           = 2131558402;
	public static final int default_title_indicator_footer_indicator_style;
	public static final int default_title_indicator_line_position;
	public static final int default_underline_indicator_fade_delay                        = 2131558405;
	public static final int default_underline_indicator_fade_length                       = 2131558406;
	public static final int google_play_services_version                                  = 2131558408;

	static {
		default_title_indicator_footer_indicator_style = 2131558403;
		default_title_indicator_line_position = 2131558404;
	}
}

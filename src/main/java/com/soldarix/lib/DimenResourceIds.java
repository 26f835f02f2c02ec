/*
 * Holds forty-eight dimension resource ids as int constants, all in the 0x7f0b upper half, and no
 * two values are equal. Readers inline these compile-time constants and must be recompiled after a
 * value changes. The blank-line groups do not follow numeric order.
 */
package com.soldarix.lib;

/**
 * Dimension resource ids.
 */

public final class DimenResourceIds {
    /**
     * common_layout_padding is 0x24 and is listed before common_layout_margin at 0x23. The ten
     * place_autocomplete sizes below run 0x3e to 0x47 in declaration order.
     */
    public static final int common_layout_padding = 0x7f0b0024;
    public static final int common_layout_margin = 0x7f0b0023;
    public static final int place_autocomplete_button_padding = 0x7f0b003e;
    public static final int place_autocomplete_powered_by_google_height = 0x7f0b003f;
    public static final int place_autocomplete_powered_by_google_start = 0x7f0b0040;
    public static final int place_autocomplete_prediction_height = 0x7f0b0041;
    public static final int place_autocomplete_prediction_horizontal_margin = 0x7f0b0042;
    /**
     * This field and the next share their names with colours in ColorResourceIds that hold other
     * values, so refer to each one through its class.
     */
    public static final int place_autocomplete_prediction_primary_text = 0x7f0b0043;
    public static final int place_autocomplete_prediction_secondary_text = 0x7f0b0044;
    public static final int place_autocomplete_progress_horizontal_margin = 0x7f0b0045;
    public static final int place_autocomplete_progress_size = 0x7f0b0046;
    public static final int place_autocomplete_separator_start = 0x7f0b0047;

    /**
     * The circle and line defaults take 0x25 to 0x29, and the title defaults in the next group
     * continue from 0x2a to 0x31 with no gap.
     */
    public static final int default_circle_indicator_radius = 0x7f0b0025;
    public static final int default_circle_indicator_stroke_width = 0x7f0b0026;
    public static final int default_line_indicator_gap_width = 0x7f0b0027;
    public static final int default_line_indicator_line_width = 0x7f0b0028;
    public static final int default_line_indicator_stroke_width = 0x7f0b0029;

    public static final int default_title_indicator_clip_padding = 0x7f0b002a;
    public static final int default_title_indicator_footer_indicator_height = 0x7f0b002b;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0b002c;
    public static final int default_title_indicator_footer_line_height = 0x7f0b002d;
    public static final int default_title_indicator_footer_padding = 0x7f0b002e;
    public static final int default_title_indicator_text_size = 0x7f0b002f;
    public static final int default_title_indicator_title_padding = 0x7f0b0030;
    public static final int default_title_indicator_top_padding = 0x7f0b0031;
    /**
     * The cast sizes start at 0x09 and then run with no gaps from 0x0d through 0x22, followed by
     * common_layout_margin at 0x23. No field of this class takes 0x00 to 0x08, 0x0a to 0x0c, or
     * 0x32 to 0x3d.
     */
    public static final int cast_expanded_controller_control_button_margin = 0x7f0b0009;
    public static final int cast_intro_overlay_button_margin_bottom = 0x7f0b000d;
    public static final int cast_intro_overlay_focus_radius = 0x7f0b000e;
    public static final int cast_intro_overlay_title_margin_top = 0x7f0b000f;
    /**
     * The eleven featurehighlight sizes run 0x10 to 0x1a in declaration order, from
     * center_horizontal_offset to text_vertical_space.
     */
    public static final int cast_libraries_material_featurehighlight_center_horizontal_offset = 0x7f0b0010;
    public static final int cast_libraries_material_featurehighlight_center_threshold = 0x7f0b0011;
    public static final int cast_libraries_material_featurehighlight_inner_margin = 0x7f0b0012;
    public static final int cast_libraries_material_featurehighlight_inner_radius = 0x7f0b0013;
    public static final int cast_libraries_material_featurehighlight_outer_padding = 0x7f0b0014;
    public static final int cast_libraries_material_featurehighlight_text_body_size = 0x7f0b0015;
    public static final int cast_libraries_material_featurehighlight_text_header_size = 0x7f0b0016;
    public static final int cast_libraries_material_featurehighlight_text_horizontal_margin = 0x7f0b0017;
    public static final int cast_libraries_material_featurehighlight_text_horizontal_offset = 0x7f0b0018;
    public static final int cast_libraries_material_featurehighlight_text_max_width = 0x7f0b0019;
    public static final int cast_libraries_material_featurehighlight_text_vertical_space = 0x7f0b001a;
    /**
     * The mini controller, notification and tracks chooser sizes continue the run from 0x1b to
     * 0x22 in declaration order.
     */
    public static final int cast_mini_controller_control_button_margin = 0x7f0b001b;
    public static final int cast_mini_controller_font_size_line1 = 0x7f0b001c;
    public static final int cast_mini_controller_font_size_line2 = 0x7f0b001d;
    public static final int cast_mini_controller_icon_height = 0x7f0b001e;
    public static final int cast_mini_controller_icon_width = 0x7f0b001f;
    public static final int cast_notification_image_size = 0x7f0b0020;
    public static final int cast_tracks_chooser_dialog_no_message_text_size = 0x7f0b0021;
    public static final int cast_tracks_chooser_dialog_row_text_size = 0x7f0b0022;

}

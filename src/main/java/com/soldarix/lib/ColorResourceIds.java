/*
 * Holds sixty-two colour resource ids as int constants, all in the 0x7f0e upper half, and no two
 * values are equal. The blank-line groups follow name families rather than numbers, so values are
 * out of order both within and across groups. Because they are compile-time constants, each reader
 * inlines them and must be recompiled when a value changes.
 */
package com.soldarix.lib;

/**
 * Color resource ids.
 */

public final class ColorResourceIds {

    /**
     * The circle, line and underline defaults here take 0x25 to 0x29 and 0x2d. The title defaults
     * declared lower take 0x2a to 0x2c, so together the default indicator colours fill 0x25 to
     * 0x2d with no gaps.
     */
    public static final int default_circle_indicator_fill_color = 0x7f0e0025;
    public static final int default_circle_indicator_page_color = 0x7f0e0026;
    public static final int default_circle_indicator_stroke_color = 0x7f0e0027;
    public static final int default_line_indicator_selected_color = 0x7f0e0028;
    public static final int default_line_indicator_unselected_color = 0x7f0e0029;
    public static final int default_underline_indicator_selected_color = 0x7f0e002d;


    /**
     * These eight general colours are spread across the range, from bg_body at 0x04 to white at
     * 0x53, so a new entry needs a value checked against every field in the class, not just the
     * ones in this block.
     */
    public static final int border             = 0x7f0e0007;
    public static final int dialog_line        = 0x7f0e002f;
    public static final int bg_body            = 0x7f0e0004;
    public static final int red                = 0x7f0e0044;
    public static final int black              = 0x7f0e0006;
    public static final int white              = 0x7f0e0053;
    public static final int gray_black         = 0x7f0e0034;
    public static final int gray_light         = 0x7f0e0035;

    /**
     * dialog_accept_button at 0x2e sits between the underline default at 0x2d and dialog_line at
     * 0x2f. The nine vpi entries below fill 0x4a to 0x52 in mixed order.
     */
    public static final int dialog_accept_button                                    = 0x7f0e002e;
    public static final int vpi__background_gray_black                              = 0x7f0e004a;
    public static final int vpi__bright_foreground_inverse_holo_light               = 0x7f0e0052;
    public static final int vpi__background_holo_dark                               = 0x7f0e004b;
    public static final int vpi__bright_foreground_inverse_holo_dark                = 0x7f0e0051;
    public static final int vpi__bright_foreground_holo_dark                        = 0x7f0e004f;
    public static final int vpi__background_holo_light                              = 0x7f0e004c;
    public static final int vpi__bright_foreground_disabled_holo_light              = 0x7f0e004e;
    public static final int vpi__bright_foreground_disabled_holo_dark               = 0x7f0e004d;
    public static final int vpi__bright_foreground_holo_light                       = 0x7f0e0050;

    public static final int default_title_indicator_footer_color               = 0x7f0e002a;
    public static final int default_title_indicator_selected_color             = 0x7f0e002b;
    public static final int default_title_indicator_text_color                 = 0x7f0e002c;

    /**
     * The six place_autocomplete colours run 0x3e to 0x43, just before red at 0x44. The four
     * signin text entries after them take 0x55 to 0x58 in the order 0x58, 0x57, 0x55, 0x56. The
     * primary and secondary prediction text names also exist in DimenResourceIds with other
     * values, so name them through their class, since on-demand static imports of both would make
     * the simple name ambiguous.
     */
    public static final int place_autocomplete_prediction_primary_text             = 0x7f0e003e;
    public static final int place_autocomplete_prediction_primary_text_highlight   = 0x7f0e003f;
    public static final int place_autocomplete_prediction_secondary_text           = 0x7f0e0040;
    public static final int place_autocomplete_search_hint                         = 0x7f0e0041;
    public static final int place_autocomplete_search_text                         = 0x7f0e0042;
    public static final int place_autocomplete_separator                           = 0x7f0e0043;
    public static final int common_plus_signin_btn_text_light                      = 0x7f0e0058;
    public static final int common_plus_signin_btn_text_dark                       = 0x7f0e0057;
    public static final int common_google_signin_btn_text_dark                     = 0x7f0e0055;
    public static final int common_google_signin_btn_text_light                    = 0x7f0e0056;

    /**
     * The sixteen state colours form one run from 0x14 to 0x23 in blocks of four, each ordered
     * default, disabled, focused, pressed. For example, the light plus block starts at 0x20, so
     * its pressed entry is 0x20 + 3 = 0x23.
     */
    public static final int common_google_signin_btn_text_dark_default             = 0x7f0e0014;
    public static final int common_google_signin_btn_text_dark_disabled            = 0x7f0e0015;
    public static final int common_google_signin_btn_text_dark_focused             = 0x7f0e0016;
    public static final int common_google_signin_btn_text_dark_pressed             = 0x7f0e0017;
    public static final int common_google_signin_btn_text_light_default            = 0x7f0e0018;
    public static final int common_google_signin_btn_text_light_disabled           = 0x7f0e0019;
    public static final int common_google_signin_btn_text_light_focused            = 0x7f0e001a;
    public static final int common_google_signin_btn_text_light_pressed            = 0x7f0e001b;
    public static final int common_plus_signin_btn_text_dark_default               = 0x7f0e001c;
    public static final int common_plus_signin_btn_text_dark_disabled              = 0x7f0e001d;
    public static final int common_plus_signin_btn_text_dark_focused               = 0x7f0e001e;
    public static final int common_plus_signin_btn_text_dark_pressed               = 0x7f0e001f;
    public static final int common_plus_signin_btn_text_light_default              = 0x7f0e0020;
    public static final int common_plus_signin_btn_text_light_disabled             = 0x7f0e0021;
    public static final int common_plus_signin_btn_text_light_focused              = 0x7f0e0022;
    public static final int common_plus_signin_btn_text_light_pressed              = 0x7f0e0023;

    /**
     * The cast colours in this group and the next two fill 0x0b to 0x13 between them, with
     * cmca_content_text_common_color at 0x13 ending the run just before the state colours begin at
     * 0x14.
     */
    public static final int cast_intro_overlay_background_color                                        = 0x7f0e000e;
    public static final int cast_intro_overlay_button_background_color                                 = 0x7f0e000f;
    public static final int cmca_content_text_common_color                                                = 0x7f0e0013;

    public static final int cast_expanded_controller_background_color                                  = 0x7f0e000b;
    public static final int cast_expanded_controller_progress_text_color                                = 0x7f0e000c;
    public static final int cast_expanded_controller_text_color                                         = 0x7f0e000d;


    public static final int cast_libraries_material_featurehighlight_outer_highlight_default_color     = 0x7f0e0010;
    public static final int cast_libraries_material_featurehighlight_text_body_color                   = 0x7f0e0011;
    public static final int cast_libraries_material_featurehighlight_text_header_color                 = 0x7f0e0012;


}

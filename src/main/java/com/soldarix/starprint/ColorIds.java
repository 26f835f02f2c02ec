/*
 * Assigns fixed int identifiers to 89 colour-related names, again only static constants with no
 * logic or shared state. The values are all distinct and fill 2131623936 through 2131624024
 * without a gap. In source order the values rise by one per line from action_bar_background
 * (2131623936) to yellow (2131624020). The exceptions are four names without a state suffix: the
 * two common_google_signin_btn_text entries and the two common_plus_signin_btn_text entries. These
 * take the last four values, after yellow.
 */
package com.soldarix.starprint;

/**
 * These are compile-time constants, so code compiled against this class embeds the numbers. A
 * change to a value here is not seen by callers that were already compiled, and any two fields
 * sharing a value would be indistinguishable to them.
 */
public final class ColorIds {
    /**
     * Lowest value in the class and the start of the run that rises one per line.
     */
    public static final int action_bar_background = 2131623936;
    public static final int action_bar_text_color = 2131623937;
    public static final int background_tab_pressed = 2131623938;
    public static final int base_text_color = 2131623939;
    public static final int bg_body = 2131623940;
    public static final int bg_layout_of_button = 2131623941;
    public static final int black = 2131623942;
    public static final int border = 2131623943;
    public static final int bottom_button_text_color = 2131623944;
    public static final int brown = 2131623945;
    public static final int btn_filter_color_disabled = 2131623946;
    public static final int cast_expanded_controller_background_color = 2131623947;
    public static final int cast_expanded_controller_progress_text_color = 2131623948;
    public static final int cast_expanded_controller_text_color = 2131623949;
    public static final int cast_intro_overlay_background_color = 2131623950;
    public static final int cast_intro_overlay_button_background_color = 2131623951;
    public static final int cast_libraries_material_featurehighlight_outer_highlight_default_color = 2131623952;
    public static final int cast_libraries_material_featurehighlight_text_body_color = 2131623953;
    public static final int cast_libraries_material_featurehighlight_text_header_color = 2131623954;
    public static final int cmca_content_text_common_color = 2131623955;
    /**
     * Out of sequence: 2131624021 follows yellow's 2131624020. The _default variant on the next
     * line continues the main run at 2131623956, directly after cmca_content_text_common_color.
     */
    public static final int common_google_signin_btn_text_dark = 2131624021;
    public static final int common_google_signin_btn_text_dark_default = 2131623956;
    public static final int common_google_signin_btn_text_dark_disabled = 2131623957;
    public static final int common_google_signin_btn_text_dark_focused = 2131623958;
    public static final int common_google_signin_btn_text_dark_pressed = 2131623959;
    /**
     * 2131624022 is the second of the four trailing values. Its _default, _disabled, _focused and
     * _pressed variants below stay in the main run at 2131623960 to 2131623963.
     */
    public static final int common_google_signin_btn_text_light = 2131624022;
    public static final int common_google_signin_btn_text_light_default = 2131623960;
    public static final int common_google_signin_btn_text_light_disabled = 2131623961;
    public static final int common_google_signin_btn_text_light_focused = 2131623962;
    public static final int common_google_signin_btn_text_light_pressed = 2131623963;
    /**
     * 2131624023 is the third trailing value; the four dark variants that follow take 2131623964
     * to 2131623967.
     */
    public static final int common_plus_signin_btn_text_dark = 2131624023;
    public static final int common_plus_signin_btn_text_dark_default = 2131623964;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131623965;
    public static final int common_plus_signin_btn_text_dark_focused = 2131623966;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131623967;
    /**
     * Highest value in the class. Counting 2131623936 through 2131624024 gives 89 numbers for 89
     * fields, so no value is skipped or shared.
     */
    public static final int common_plus_signin_btn_text_light = 2131624024;
    public static final int common_plus_signin_btn_text_light_default = 2131623968;
    public static final int common_plus_signin_btn_text_light_disabled = 2131623969;
    public static final int common_plus_signin_btn_text_light_focused = 2131623970;
    public static final int common_plus_signin_btn_text_light_pressed = 2131623971;
    /**
     * Resumes the main run at 2131623972, directly after the last common_plus light variant at
     * 2131623971.
     */
    public static final int content_item_text_color = 2131623972;
    public static final int default_circle_indicator_fill_color = 2131623973;
    public static final int default_circle_indicator_page_color = 2131623974;
    public static final int default_circle_indicator_stroke_color = 2131623975;
    public static final int default_line_indicator_selected_color = 2131623976;
    public static final int default_line_indicator_unselected_color = 2131623977;
    public static final int default_title_indicator_footer_color = 2131623978;
    public static final int default_title_indicator_selected_color = 2131623979;
    public static final int default_title_indicator_text_color = 2131623980;
    public static final int default_underline_indicator_selected_color = 2131623981;
    public static final int dialog_accept_button = 2131623982;
    public static final int dialog_line = 2131623983;
    public static final int divider_color = 2131623984;
    public static final int driver_header_background_color = 2131623985;
    public static final int gallery_item = 2131623986;
    public static final int gray = 2131623987;
    public static final int gray_black = 2131623988;
    public static final int gray_light = 2131623989;
    public static final int grid_state_focused = 2131623990;
    public static final int grid_state_pressed = 2131623991;
    /**
     * history_item_even and history_item_odd take the adjacent values 2131623992 and 2131623993.
     * Nothing in this class links them beyond their names.
     */
    public static final int history_item_even = 2131623992;
    public static final int history_item_odd = 2131623993;
    public static final int introduction_background = 2131623994;
    public static final int local_ad_background = 2131623995;
    public static final int local_ad_button_background = 2131623996;
    public static final int picture_information_background = 2131623997;
    /**
     * The six place_autocomplete entries occupy 2131623998 to 2131624003 in source order.
     */
    public static final int place_autocomplete_prediction_primary_text = 2131623998;
    public static final int place_autocomplete_prediction_primary_text_highlight = 2131623999;
    public static final int place_autocomplete_prediction_secondary_text = 2131624000;
    public static final int place_autocomplete_search_hint = 2131624001;
    public static final int place_autocomplete_search_text = 2131624002;
    public static final int place_autocomplete_separator = 2131624003;
    public static final int red = 2131624004;
    public static final int show_active_prt_text_color = 2131624005;
    public static final int tab_indicator_footer_color = 2131624006;
    public static final int tab_indicator_text_color = 2131624007;
    public static final int title_color = 2131624008;
    public static final int title_in_list_color = 2131624009;
    /**
     * The nine vpi__ entries run consecutively from 2131624010 to 2131624018.
     */
    public static final int vpi__background_gray_black = 2131624010;
    public static final int vpi__background_holo_dark = 2131624011;
    public static final int vpi__background_holo_light = 2131624012;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131624013;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131624014;
    public static final int vpi__bright_foreground_holo_dark = 2131624015;
    public static final int vpi__bright_foreground_holo_light = 2131624016;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131624017;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131624018;
    public static final int white = 2131624019;
    /**
     * yellow, at 2131624020, ends the one-per-line run; the four trailing signin text names above
     * take the next four values.
     */
    public static final int yellow = 2131624020;
}

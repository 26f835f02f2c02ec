/*
 * Assigns fixed int identifiers to 81 dimension names as static constants, with no methods, state
 * or required call order. The values are distinct and cover 2131427328 to 2131427408 with no gap.
 * The ten lowest values, 2131427328 to 2131427337, go to ten names scattered through the list,
 * such as dimen_picture_information_label_min_width, ad_icon_cover_img_size and share_icon_margin.
 * Every other name takes the next value in source order, starting from action_bar_height at
 * 2131427338.
 */
package com.soldarix.starprint;

/**
 * As compile-time constants, these numbers are copied into each class that reads them. Renumbering
 * one here without recompiling those classes leaves them holding the old number.
 */
public final class DimenIds {
    /**
     * Start of the main run at 2131427338, the first value after the ten out-of-order ones.
     */
    public static final int action_bar_height = 2131427338;
    public static final int ad_body = 2131427339;
    /**
     * ad_cta_button is 2131427330, in the low block. ad_body above and ad_margin_left below are
     * 2131427339 and 2131427340, in the main run.
     */
    public static final int ad_cta_button = 2131427330;
    public static final int ad_icon_cover_img_size = 2131427329;
    public static final int ad_margin_left = 2131427340;
    /**
     * 2131427337 is the highest of the ten low values, one below action_bar_height.
     */
    public static final int cast_expanded_controller_control_button_margin = 2131427337;
    public static final int cast_intro_overlay_button_margin_bottom = 2131427341;
    public static final int cast_intro_overlay_focus_radius = 2131427342;
    public static final int cast_intro_overlay_title_margin_top = 2131427343;
    /**
     * The eleven cast_libraries_material_featurehighlight entries run consecutively from
     * 2131427344 to 2131427354 in source order.
     */
    public static final int cast_libraries_material_featurehighlight_center_horizontal_offset = 2131427344;
    public static final int cast_libraries_material_featurehighlight_center_threshold = 2131427345;
    public static final int cast_libraries_material_featurehighlight_inner_margin = 2131427346;
    public static final int cast_libraries_material_featurehighlight_inner_radius = 2131427347;
    public static final int cast_libraries_material_featurehighlight_outer_padding = 2131427348;
    public static final int cast_libraries_material_featurehighlight_text_body_size = 2131427349;
    public static final int cast_libraries_material_featurehighlight_text_header_size = 2131427350;
    public static final int cast_libraries_material_featurehighlight_text_horizontal_margin = 2131427351;
    public static final int cast_libraries_material_featurehighlight_text_horizontal_offset = 2131427352;
    public static final int cast_libraries_material_featurehighlight_text_max_width = 2131427353;
    public static final int cast_libraries_material_featurehighlight_text_vertical_space = 2131427354;
    public static final int cast_mini_controller_control_button_margin = 2131427355;
    public static final int cast_mini_controller_font_size_line1 = 2131427356;
    public static final int cast_mini_controller_font_size_line2 = 2131427357;
    public static final int cast_mini_controller_icon_height = 2131427358;
    public static final int cast_mini_controller_icon_width = 2131427359;
    public static final int cast_notification_image_size = 2131427360;
    public static final int cast_tracks_chooser_dialog_no_message_text_size = 2131427361;
    public static final int cast_tracks_chooser_dialog_row_text_size = 2131427362;
    public static final int common_layout_margin = 2131427363;
    public static final int common_layout_padding = 2131427364;
    /**
     * cta_button_margin_bottom and cta_button_margin_right on the next line belong to the low
     * block, at 2131427335 and 2131427336. The main run therefore jumps from common_layout_padding
     * (2131427364) straight to default_circle_indicator_radius (2131427365).
     */
    public static final int cta_button_margin_bottom = 2131427335;
    public static final int cta_button_margin_right = 2131427336;
    public static final int default_circle_indicator_radius = 2131427365;
    public static final int default_circle_indicator_stroke_width = 2131427366;
    public static final int default_line_indicator_gap_width = 2131427367;
    public static final int default_line_indicator_line_width = 2131427368;
    public static final int default_line_indicator_stroke_width = 2131427369;
    public static final int default_title_indicator_clip_padding = 2131427370;
    public static final int default_title_indicator_footer_indicator_height = 2131427371;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131427372;
    public static final int default_title_indicator_footer_line_height = 2131427373;
    public static final int default_title_indicator_footer_padding = 2131427374;
    public static final int default_title_indicator_text_size = 2131427375;
    public static final int default_title_indicator_title_padding = 2131427376;
    public static final int default_title_indicator_top_padding = 2131427377;
    public static final int dimen_add_prt_label_min_width = 2131427378;
    /**
     * Lowest value in the class, 2131427328, though it sits mid-list by position.
     */
    public static final int dimen_picture_information_label_min_width = 2131427328;
    public static final int file_item_margin = 2131427379;
    public static final int icon_ad_size = 2131427380;
    public static final int icon_info_size = 2131427381;
    /**
     * image_thumbnail_size and image_thumbnail_spacing take 2131427331 and 2131427332 from the low
     * block. The main run skips them, going from icon_info_size (2131427381) to
     * instagram_profile_height (2131427382).
     */
    public static final int image_thumbnail_size = 2131427331;
    public static final int image_thumbnail_spacing = 2131427332;
    public static final int instagram_profile_height = 2131427382;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427383;
    public static final int job_history_padding = 2131427384;
    public static final int local_ad_size_height = 2131427385;
    public static final int menu_bar_size = 2131427386;
    public static final int notifier_icon_size = 2131427387;
    public static final int notify_content_size = 2131427388;
    public static final int notify_title_size = 2131427389;
    public static final int place_autocomplete_button_padding = 2131427390;
    public static final int place_autocomplete_powered_by_google_height = 2131427391;
    public static final int place_autocomplete_powered_by_google_start = 2131427392;
    public static final int place_autocomplete_prediction_height = 2131427393;
    public static final int place_autocomplete_prediction_horizontal_margin = 2131427394;
    public static final int place_autocomplete_prediction_primary_text = 2131427395;
    public static final int place_autocomplete_prediction_secondary_text = 2131427396;
    public static final int place_autocomplete_progress_horizontal_margin = 2131427397;
    public static final int place_autocomplete_progress_size = 2131427398;
    public static final int place_autocomplete_separator_start = 2131427399;
    /**
     * preview_option_label_min_width, at 2131427333, is a separate identifier from its _large and
     * _normal variants below, at 2131427400 and 2131427401. The names share a stem, but the values
     * are unrelated.
     */
    public static final int preview_option_label_min_width = 2131427333;
    public static final int preview_option_label_min_width_large = 2131427400;
    public static final int preview_option_label_min_width_normal = 2131427401;
    public static final int printer_property_label_width = 2131427402;
    public static final int share_icon_margin = 2131427334;
    public static final int store_layout_button_min_width = 2131427403;
    public static final int text_path_size = 2131427404;
    public static final int text_title_size = 2131427405;
    public static final int tiny_icon_size = 2131427406;
    public static final int title_height = 2131427407;
    /**
     * Highest value in the class: 2131427408 - 2131427328 + 1 = 81, one number for each of the 81
     * fields.
     */
    public static final int webpage_bookmark_item_icon_size = 2131427408;
}

/*
 * Maps names to fixed int values through public static final fields, with no methods, state or
 * call order to respect. Every field is a compile-time constant, so Java copies its value into
 * each class that reads it. Callers therefore see a changed value only after they are recompiled,
 * and the fields can serve as switch case labels. Four names here, driver_list_header,
 * picture_info_layout, place_autocomplete_progress and progress_layout, also appear in ViewIds
 * with different values, so the class qualifier decides which number a caller gets.
 */
package com.soldarix.starprint;

public final class LayoutIds {
    /**
     * Values start at 2130968576 here and rise by exactly one per declaration, in the same order
     * as the names, ending at 2130968679 for webpage_layout: 104 distinct values with no gaps. For
     * example, popup is declared 61 places after about_layout and holds 2130968576 + 61 =
     * 2130968637. The compiler does not check that two constants differ, so uniqueness rests on
     * each value being taken outside this run.
     */
    public static final int about_layout = 2130968576;
    public static final int action_item_btn = 2130968577;
    public static final int action_item_list = 2130968578;
    public static final int actionbar_layout = 2130968579;
    public static final int activity_main = 2130968580;
    public static final int activity_setting_layout = 2130968581;
    public static final int ad_media_layout = 2130968582;
    public static final int ad_native_layout = 2130968583;
    public static final int ad_title_layout = 2130968584;
    public static final int add_printer_dialog_layout = 2130968585;
    public static final int calendar_auto_pick_layout = 2130968586;
    public static final int calendar_auto_pick_row = 2130968587;
    public static final int calendar_select_range_day_layout = 2130968588;
    public static final int calendar_select_range_layout = 2130968589;
    /**
     * The cast_ constants take the consecutive values 2130968590 to 2130968595, following their
     * alphabetical positions like every other field here.
     */
    public static final int cast_expanded_controller_activity = 2130968590;
    public static final int cast_help_text = 2130968591;
    public static final int cast_intro_overlay = 2130968592;
    public static final int cast_mini_controller = 2130968593;
    public static final int cast_tracks_chooser_dialog_layout = 2130968594;
    public static final int cast_tracks_chooser_dialog_row_layout = 2130968595;
    public static final int choice_list_item = 2130968596;
    public static final int community_layout = 2130968597;
    /**
     * confirm_dialog, confirm_report_printer_db_dialog and confirm_update_driver_dialog sit on
     * consecutive values 2130968598 to 2130968600, because name order places them side by side.
     */
    public static final int confirm_dialog = 2130968598;
    public static final int confirm_report_printer_db_dialog = 2130968599;
    public static final int confirm_update_driver_dialog = 2130968600;
    public static final int contact_dialog_layout = 2130968601;
    public static final int contact_item_layout = 2130968602;
    public static final int dialog_gmail_browser = 2130968603;
    public static final int dialog_intro_new_feature = 2130968604;
    public static final int document_browser_item_detail_mode_layout = 2130968605;
    public static final int document_browser_item_list_mode_layout = 2130968606;
    public static final int document_browser_layout = 2130968607;
    public static final int document_browser_title_bar_normal_mode = 2130968608;
    public static final int document_browser_title_bar_search_mode = 2130968609;
    public static final int document_search_layout = 2130968610;
    /**
     * ViewIds.driver_list_header holds 2131689789, not this 2130968611; both compile wherever an
     * int is expected, so the class named decides which value is used.
     */
    public static final int driver_list_header = 2130968611;
    public static final int empty_history_job_item_layout = 2130968612;
    public static final int facebook_button = 2130968613;
    public static final int fragment_slider = 2130968614;
    public static final int gps_authen_dialog = 2130968615;
    public static final int hint_item = 2130968616;
    public static final int hint_popup_window = 2130968617;
    public static final int input_text_dialog = 2130968618;
    public static final int instagram_dialog_layout = 2130968619;
    public static final int item_mail_list = 2130968620;
    public static final int item_slider = 2130968621;
    public static final int key_activation_dialog = 2130968622;
    public static final int layout_mail_state = 2130968623;
    public static final int maps_layout = 2130968624;
    public static final int menu_icon_layout = 2130968625;
    public static final int notification_icon_layout = 2130968626;
    public static final int notifier_item_view = 2130968627;
    public static final int notifier_layout = 2130968628;
    public static final int number_editor_layout = 2130968629;
    public static final int page_preview_item_view = 2130968630;
    /**
     * Also declared in ViewIds, as 2131689700; this class's copy is 2130968631.
     */
    public static final int picture_info_layout = 2130968631;
    public static final int picture_preview_layout = 2130968632;
    public static final int place_autocomplete_fragment = 2130968633;
    public static final int place_autocomplete_item_powered_by_google = 2130968634;
    public static final int place_autocomplete_item_prediction = 2130968635;
    /**
     * The place_autocomplete_ run here covers 2130968633 to 2130968636, while ViewIds has its own
     * place_autocomplete_progress at 2131689715.
     */
    public static final int place_autocomplete_progress = 2130968636;
    public static final int popup = 2130968637;
    public static final int print_history_child_item_view = 2130968638;
    public static final int print_history_group_item_view = 2130968639;
    public static final int print_history_layout = 2130968640;
    public static final int print_preview_layout = 2130968641;
    public static final int print_preview_options_layout = 2130968642;
    public static final int print_preview_page_list_layout = 2130968643;
    public static final int printer_properties_dialog = 2130968644;
    public static final int printer_quality_dialog = 2130968645;
    public static final int printer_quality_list_item = 2130968646;
    public static final int progress_dialog_layout = 2130968647;
    /**
     * progress_layout exists in ViewIds too, set there to 2131689702 against 2130968648 here.
     */
    public static final int progress_layout = 2130968648;
    public static final int property_item_layout = 2130968649;
    public static final int quickaction = 2130968650;
    public static final int rating_bar_item = 2130968651;
    public static final int rating_bar_popup_window = 2130968652;
    public static final int search_printer_dialog_layout = 2130968653;
    public static final int search_printer_item_layout = 2130968654;
    public static final int select_content_item_layout = 2130968655;
    public static final int select_content_layout = 2130968656;
    public static final int select_driver_child_item_layout = 2130968657;
    public static final int select_driver_dialog_layout = 2130968658;
    public static final int select_driver_group_item_layout = 2130968659;
    public static final int select_driver_printer_info = 2130968660;
    public static final int select_printer_item_layout = 2130968661;
    public static final int select_printer_layout = 2130968662;
    public static final int setting_item_layout = 2130968663;
    public static final int share_dialog_layout = 2130968664;
    public static final int share_twitter_layout = 2130968665;
    public static final int simple_spinner_item = 2130968666;
    public static final int starprint_ad_layout = 2130968667;
    public static final int store_item_layout = 2130968668;
    public static final int store_key_activation_layout = 2130968669;
    public static final int store_layout = 2130968670;
    public static final int three_button_confirm_dialog = 2130968671;
    public static final int toast_mini = 2130968672;
    public static final int toggle_image_layout = 2130968673;
    public static final int twitter_tweet_button = 2130968674;
    public static final int vote_dialog_layout = 2130968675;
    public static final int web_authen_dialog = 2130968676;
    public static final int webpage_bookmark_layout = 2130968677;
    public static final int webpage_item_bookmark = 2130968678;
    /**
     * Last and highest value, 2130968679, closing the gap-free run that begins at about_layout.
     */
    public static final int webpage_layout = 2130968679;
}

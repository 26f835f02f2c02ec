/*
 * Holds 521 named int constants and nothing else: there are no methods, no mutable fields and no
 * logic. Every declaration is public static final with a literal initializer, so each one is a
 * compile-time constant. The Java compiler copies its value into every class that reads it, which
 * means a caller keeps the number that was here when that caller was compiled. Declarations are
 * listed in name order, but the values fall into separate numeric runs, so two names that sit next
 * to each other in the file may be hundreds apart in value.
 */
package com.soldarix.starprint;

/**
 * The class is final, so it cannot be extended. No constructor is declared, so Java supplies a
 * public no-argument one; an instance can be created but holds no state, and callers read the
 * constants through the class name. Any arithmetic on these values has little headroom. The
 * largest, 2131231240, is 16252407 below Integer.MAX_VALUE (2147483647), so adding more than that
 * wraps to a negative int.
 */
public final class StringResourceIds {

    /**
     * The seven about_info names take the consecutive values 2131230773 through 2131230779 in name
     * order. The run carries on at add_printer_drv_browser_print_raw with 2131230780. The six
     * names between them belong to other runs (2131231140 to 2131231145 and 2131231201), so file
     * position alone does not show which names have adjacent numbers.
     */
    public static final int about_info = 2131230773;
    public static final int about_info_1 = 2131230774;
    public static final int about_info_2 = 2131230775;
    public static final int about_info_3 = 2131230776;
    public static final int about_info_footer = 2131230777;
    public static final int about_info_header = 2131230778;
    public static final int about_info_header_1 = 2131230779;
    /**
     * Sits at 2131231201, the first value of a run that ends at 2131231240. Its counterpart
     * decline is 2131231215, fourteen higher, because names sorted between them take the values in
     * between. If a new constant reused a value already present, two names would become
     * indistinguishable at run time, and any switch listing both as case labels would fail to
     * compile.
     */
    public static final int accept = 2131231201;
    /**
     * The five action_ names take 2131231140 through 2131231144. That run continues through
     * add_account (2131231145), authorities (2131231146) and button_save and button_send
     * (2131231147, 2131231148), skipping every name that belongs to other runs.
     */
    public static final int action_download_manager = 2131231140;
    public static final int action_logout = 2131231141;
    public static final int action_mailserver = 2131231142;
    public static final int action_remove_all = 2131231143;
    public static final int action_share = 2131231144;
    public static final int add_account = 2131231145;
    /**
     * The eighteen add_printer_ names run without a gap from 2131230780 here to 2131230797 at
     * add_printer_msg_confirm_upgrade2. Adding the offset within the prefix to 2131230780 gives
     * each value; for example, add_printer_label_host is the ninth name and holds 2131230789.
     */
    public static final int add_printer_drv_browser_print_raw = 2131230780;
    public static final int add_printer_drv_browser_recommended = 2131230781;
    public static final int add_printer_drv_browser_title = 2131230782;
    public static final int add_printer_hint_host = 2131230783;
    public static final int add_printer_hint_shared_name = 2131230784;
    public static final int add_printer_label = 2131230785;
    public static final int add_printer_label_authen = 2131230786;
    public static final int add_printer_label_domain = 2131230787;
    public static final int add_printer_label_driver = 2131230788;
    public static final int add_printer_label_host = 2131230789;
    public static final int add_printer_label_password = 2131230790;
    public static final int add_printer_label_port = 2131230791;
    public static final int add_printer_label_printer_name = 2131230792;
    public static final int add_printer_label_shared_name = 2131230793;
    public static final int add_printer_label_type = 2131230794;
    public static final int add_printer_label_user = 2131230795;
    public static final int add_printer_msg_confirm_upgrade = 2131230796;
    public static final int add_printer_msg_confirm_upgrade2 = 2131230797;
    /**
     * apf_app_name (2131231202) and app_name (2131231132) differ by 70. Despite the similar names
     * they are unrelated values, so swapping one for the other in a caller silently changes which
     * entry is meant.
     */
    public static final int apf_app_name = 2131231202;
    public static final int app_name = 2131231132;
    public static final int authorities = 2131231146;
    /**
     * Two runs interleave among the btn_ names. btn_buy, btn_premium, btn_skip and btn_start_now
     * take 2131231203 to 2131231206, while btn_label_browse and btn_register take 2131230798 and
     * 2131230799. The values of one prefix therefore cannot be treated as a contiguous block.
     */
    public static final int btn_buy = 2131231203;
    public static final int btn_label_browse = 2131230798;
    public static final int btn_premium = 2131231204;
    public static final int btn_register = 2131230799;
    public static final int btn_skip = 2131231205;
    public static final int btn_start_now = 2131231206;
    public static final int button_save = 2131231147;
    public static final int button_send = 2131231148;
    /**
     * The calendar_output_ names take 2131230800 to 2131230804 in alphabetical order. That gives
     * date_end (2131230800) a smaller value than date_start (2131230801), so the numbers carry no
     * start-before-end meaning and must not be compared to order fields.
     */
    public static final int calendar_output_label_date_end = 2131230800;
    public static final int calendar_output_label_date_start = 2131230801;
    public static final int calendar_output_label_description = 2131230802;
    public static final int calendar_output_label_location = 2131230803;
    public static final int calendar_output_label_title = 2131230804;
    public static final int campaign_link = 2131231207;
    public static final int caption_gmail_login_error = 2131230805;
    public static final int caption_gmail_select_folder = 2131230806;
    /**
     * The cast_ names open the lowest run in the file at 2131230720. This name takes that value
     * and the next nine take one more each, up to 2131230729 at cast_intro_overlay_button_text.
     * The run resumes at cast_mute with 2131230730 and reaches 2131230750 at cast_unmute.
     */
    public static final int cast_casting_to_device = 2131230720;
    public static final int cast_closed_captions = 2131230721;
    public static final int cast_closed_captions_unavailable = 2131230722;
    public static final int cast_disconnect = 2131230723;
    public static final int cast_expanded_controller_background_image = 2131230724;
    public static final int cast_expanded_controller_loading = 2131230725;
    public static final int cast_forward = 2131230726;
    public static final int cast_forward_10 = 2131230727;
    public static final int cast_forward_30 = 2131230728;
    public static final int cast_intro_overlay_button_text = 2131230729;
    /**
     * These two cast_ names break the cast_ run with 2131231208 and 2131231209. A loop from
     * 2131230720 to 2131230750 covers the other 31 cast_ constants but not these two.
     */
    public static final int cast_invalid_stream_duration_text = 2131231208;
    public static final int cast_invalid_stream_position_text = 2131231209;
    public static final int cast_mute = 2131230730;
    public static final int cast_pause = 2131230731;
    public static final int cast_play = 2131230732;
    public static final int cast_rewind = 2131230733;
    public static final int cast_rewind_10 = 2131230734;
    public static final int cast_rewind_30 = 2131230735;
    public static final int cast_seek_bar = 2131230736;
    public static final int cast_skip_next = 2131230737;
    public static final int cast_skip_prev = 2131230738;
    public static final int cast_stop = 2131230739;
    public static final int cast_stop_live_stream = 2131230740;
    public static final int cast_tracks_chooser_dialog_audio = 2131230741;
    public static final int cast_tracks_chooser_dialog_cancel = 2131230742;
    public static final int cast_tracks_chooser_dialog_default_track_name = 2131230743;
    public static final int cast_tracks_chooser_dialog_no_audio_tracks = 2131230744;
    public static final int cast_tracks_chooser_dialog_no_text_tracks = 2131230745;
    public static final int cast_tracks_chooser_dialog_no_tracks_available = 2131230746;
    public static final int cast_tracks_chooser_dialog_none = 2131230747;
    public static final int cast_tracks_chooser_dialog_ok = 2131230748;
    public static final int cast_tracks_chooser_dialog_subtitles = 2131230749;
    public static final int cast_unmute = 2131230750;
    public static final int choose_mail_title = 2131230807;
    public static final int choose_maps_description = 2131230808;
    public static final int choose_maps_title = 2131230809;
    /**
     * These seventeen common_ names take 2131230751 through 2131230767, and the three after them
     * continue to 2131230770, carrying on the run the cast_ names began. The common_text_ names
     * further down belong to the run that passes 2131230810, so sharing the common_ prefix says
     * nothing about how close two values are.
     */
    public static final int common_google_play_services_enable_button = 2131230751;
    public static final int common_google_play_services_enable_text = 2131230752;
    public static final int common_google_play_services_enable_title = 2131230753;
    public static final int common_google_play_services_install_button = 2131230754;
    public static final int common_google_play_services_install_text_phone = 2131230755;
    public static final int common_google_play_services_install_text_tablet = 2131230756;
    public static final int common_google_play_services_install_title = 2131230757;
    public static final int common_google_play_services_notification_ticker = 2131230758;
    public static final int common_google_play_services_unknown_issue = 2131230759;
    public static final int common_google_play_services_unsupported_text = 2131230760;
    public static final int common_google_play_services_unsupported_title = 2131230761;
    public static final int common_google_play_services_update_button = 2131230762;
    public static final int common_google_play_services_update_text = 2131230763;
    public static final int common_google_play_services_update_title = 2131230764;
    public static final int common_google_play_services_updating_text = 2131230765;
    public static final int common_google_play_services_updating_title = 2131230766;
    public static final int common_google_play_services_wear_update_text = 2131230767;
    public static final int common_open_on_phone = 2131230768;
    public static final int common_signin_button_text = 2131230769;
    public static final int common_signin_button_text_long = 2131230770;
    /**
     * The eight common_text_ names take 2131230810 to 2131230817. common_text_loading
     * (2131230813), label_loading (2131230906) and msg_loading (2131231182) are three separate
     * constants with three separate values, so a caller must pick the exact name it needs.
     */
    public static final int common_text_downloading = 2131230810;
    public static final int common_text_err_create_temp_data_fail = 2131230811;
    public static final int common_text_feature_temporary_not_support = 2131230812;
    public static final int common_text_loading = 2131230813;
    public static final int common_text_no = 2131230814;
    public static final int common_text_processing = 2131230815;
    public static final int common_text_sdcard_error = 2131230816;
    public static final int common_text_yes = 2131230817;
    public static final int confirm_driver_download_msg = 2131230818;
    public static final int confirm_driver_download_title = 2131230819;
    /**
     * The twelve contact_out_ names run from 2131230820 at this line to 2131230831 at
     * contact_out_phone_work, one apart in name order.
     */
    public static final int contact_out_address_home = 2131230820;
    public static final int contact_out_address_other = 2131230821;
    public static final int contact_out_address_work = 2131230822;
    public static final int contact_out_email_home = 2131230823;
    public static final int contact_out_email_mobile = 2131230824;
    public static final int contact_out_email_other = 2131230825;
    public static final int contact_out_email_work = 2131230826;
    public static final int contact_out_name = 2131230827;
    public static final int contact_out_phone_home = 2131230828;
    public static final int contact_out_phone_mobile = 2131230829;
    public static final int contact_out_phone_other = 2131230830;
    public static final int contact_out_phone_work = 2131230831;
    /**
     * content_calendar through content_fanpage take 2131230832 to 2131230839. The next three
     * content_ names jump to 2131231210 through 2131231212, and content_maps then resumes the
     * first run at 2131230840.
     */
    public static final int content_calendar = 2131230832;
    public static final int content_camera = 2131230833;
    public static final int content_contact = 2131230834;
    public static final int content_cpage = 2131230835;
    public static final int content_cpage_install_confirm = 2131230836;
    public static final int content_document = 2131230837;
    public static final int content_facebook = 2131230838;
    public static final int content_fanpage = 2131230839;
    public static final int content_gdrive = 2131231210;
    public static final int content_gmail = 2131231211;
    public static final int content_idecor_install_confirm = 2131231212;
    public static final int content_maps = 2131230840;
    public static final int content_picture = 2131230841;
    public static final int content_sms = 2131230842;
    public static final int content_webpage = 2131230843;
    public static final int create_calendar_message = 2131231213;
    public static final int create_calendar_title = 2131231214;
    public static final int decline = 2131231215;
    /**
     * Starts the 2131230844 to 2131230849 run that covers the following dialog_ names. This name
     * is spelled dialg_, so a search for the dialog_ prefix alone misses it.
     */
    public static final int dialg_webview_error_btn_retry = 2131230844;
    public static final int dialog_btn_clear = 2131230845;
    public static final int dialog_btn_ok = 2131230846;
    public static final int dialog_confirmation_title = 2131230847;
    public static final int dialog_webview_error_message = 2131230848;
    public static final int dialog_webview_error_title = 2131230849;
    public static final int driver_campaign_get_printer_supported = 2131230850;
    /**
     * external_service_confirm_msg and external_service_dialog_title take 2131231133 and
     * 2131231134. They belong to the short run from app_name (2131231132) to water_mark
     * (2131231139) rather than to their neighbours' run, which reaches 2131230851 on the next
     * line.
     */
    public static final int external_service_confirm_msg = 2131231133;
    public static final int external_service_dialog_title = 2131231134;
    public static final int extra_send_feedback_tofriend_body = 2131230851;
    public static final int extra_send_feedback_tofriend_subject = 2131230852;
    public static final int extra_subject_feedback = 2131230853;
    /**
     * The two ga_ names take 2131231216 and 2131231217, next to decline (2131231215) in the high
     * run, while the names around them here are near 2131230853.
     */
    public static final int ga_logLevel = 2131231216;
    public static final int ga_trackingId = 2131231217;
    public static final int google_map = 2131230854;
    public static final int help_page_url = 2131231135;
    public static final int hint_email = 2131231149;
    public static final int hint_end_with = 2131231150;
    public static final int hint_password = 2131231151;
    public static final int hint_search = 2131231218;
    public static final int hint_smtp_port = 2131231152;
    public static final int input_folder_name = 2131230855;
    /**
     * The fifteen key_licence_ names run from 2131230856 to 2131230870 with no gap, continuing
     * directly from input_folder_name at 2131230855.
     */
    public static final int key_licence_activate_fail = 2131230856;
    public static final int key_licence_activate_success = 2131230857;
    public static final int key_licence_deactivate_fail = 2131230858;
    public static final int key_licence_deactive_success = 2131230859;
    public static final int key_licence_device_not_support_rsa = 2131230860;
    public static final int key_licence_dialog_introduction = 2131230861;
    public static final int key_licence_dialog_title = 2131230862;
    public static final int key_licence_invalid = 2131230863;
    public static final int key_licence_layout_activate = 2131230864;
    public static final int key_licence_layout_deactivate = 2131230865;
    public static final int key_licence_layout_introduction = 2131230866;
    public static final int key_licence_layout_title = 2131230867;
    public static final int key_licence_limited = 2131230868;
    public static final int key_licence_processing = 2131230869;
    public static final int key_licence_restore_success = 2131230870;
    /**
     * label_bluetooth_printer through label_duplex take 2131230871 to 2131230885.
     * label_empower_printing then jumps to 2131231219, and label_enable_internet picks the run up
     * again at 2131230886.
     */
    public static final int label_bluetooth_printer = 2131230871;
    public static final int label_calendar_from = 2131230872;
    public static final int label_calendar_to = 2131230873;
    public static final int label_check_price = 2131230874;
    public static final int label_clear_all_notification_msg = 2131230875;
    public static final int label_close = 2131230876;
    public static final int label_color_mode = 2131230877;
    public static final int label_content_location = 2131230878;
    public static final int label_context_menu_change_driver = 2131230879;
    public static final int label_copies = 2131230880;
    public static final int label_deselect_all = 2131230881;
    public static final int label_dimension = 2131230882;
    public static final int label_drv_header_model = 2131230883;
    public static final int label_drv_header_rating = 2131230884;
    public static final int label_duplex = 2131230885;
    public static final int label_empower_printing = 2131231219;
    public static final int label_enable_internet = 2131230886;
    public static final int label_eval_bad = 2131230887;
    public static final int label_eval_fine = 2131230888;
    public static final int label_eval_perfect = 2131230889;
    public static final int label_feedback = 2131230890;
    public static final int label_file_name = 2131230891;
    public static final int label_for_your_device = 2131231220;
    public static final int label_free = 2131230892;
    public static final int label_gp_write_review = 2131230893;
    public static final int label_hide = 2131230894;
    public static final int label_history_menu = 2131230895;
    public static final int label_history_menu_remove = 2131230896;
    public static final int label_instagram = 2131230897;
    /**
     * The eight label_job_ names take 2131230898 to 2131230905 in alphabetical order: canceled,
     * completed, created_time, feedback, paused, pending, processing, stopped. The order of their
     * numbers follows spelling, so comparing these values with < or > does not rank job states.
     */
    public static final int label_job_canceled = 2131230898;
    public static final int label_job_completed = 2131230899;
    public static final int label_job_created_time = 2131230900;
    public static final int label_job_feedback = 2131230901;
    public static final int label_job_paused = 2131230902;
    public static final int label_job_pending = 2131230903;
    public static final int label_job_processing = 2131230904;
    public static final int label_job_stopped = 2131230905;
    public static final int label_loading = 2131230906;
    public static final int label_login = 2131230907;
    public static final int label_logout = 2131230908;
    public static final int label_margin = 2131230909;
    /**
     * The three label_market_ names take 2131231221 to 2131231223, and label_notifier takes
     * 2131231224. The label_ names around them sit near 2131230909 to 2131230912.
     */
    public static final int label_market_amazon = 2131231221;
    public static final int label_market_au_kddi = 2131231222;
    public static final int label_market_googleplay = 2131231223;
    public static final int label_media_type = 2131230910;
    public static final int label_new_folder = 2131230911;
    public static final int label_notifier = 2131231224;
    public static final int label_online_driver_subfix = 2131230912;
    public static final int label_orientation = 2131230913;
    /**
     * label_pack_basic, label_pack_office and label_pack_picture are 2131230914 to 2131230916, but
     * label_pack_premium is 2131231225. Stepping by one from label_pack_picture reaches
     * label_page_range_sample (2131230917), not another pack name, so a neighbouring constant
     * cannot be found by adding to a value.
     */
    public static final int label_pack_basic = 2131230914;
    public static final int label_pack_office = 2131230915;
    public static final int label_pack_picture = 2131230916;
    public static final int label_pack_premium = 2131231225;
    public static final int label_page_range_sample = 2131230917;
    public static final int label_page_ranges_all = 2131230918;
    public static final int label_page_ranges_pages = 2131230919;
    public static final int label_page_size = 2131230920;
    /**
     * label_pages_hint takes 2131231226 between label_page_size (2131230920) and
     * label_paper_source (2131230921), which sit in the lower run one apart.
     */
    public static final int label_pages_hint = 2131231226;
    public static final int label_paper_source = 2131230921;
    public static final int label_picture_size = 2131230922;
    public static final int label_preview = 2131230923;
    public static final int label_preview_calendar = 2131230924;
    public static final int label_preview_camera = 2131230925;
    public static final int label_preview_contact = 2131230926;
    public static final int label_preview_gmail = 2131230927;
    public static final int label_preview_google_drive = 2131230928;
    public static final int label_preview_instagram = 2131230929;
    public static final int label_preview_not_available = 2131230930;
    public static final int label_preview_page_number = 2131230931;
    public static final int label_preview_webpage = 2131230932;
    public static final int label_print = 2131230933;
    public static final int label_print_quality = 2131230934;
    /**
     * The eighteen label_printer names run from 2131230935 here to 2131230952 at
     * label_printer_uri. label_print and label_print_quality just above take 2131230933 and
     * 2131230934, so all twenty print-related labels from line to line form one unbroken stretch.
     */
    public static final int label_printer = 2131230935;
    public static final int label_printer_body_header = 2131230936;
    public static final int label_printer_body_note = 2131230937;
    public static final int label_printer_description = 2131230938;
    public static final int label_printer_disconnected = 2131230939;
    public static final int label_printer_driver = 2131230940;
    public static final int label_printer_menu = 2131230941;
    public static final int label_printer_menu_print = 2131230942;
    public static final int label_printer_menu_remove_printer = 2131230943;
    public static final int label_printer_menu_rename_printer = 2131230944;
    public static final int label_printer_model = 2131230945;
    public static final int label_printer_name = 2131230946;
    public static final int label_printer_properties = 2131230947;
    public static final int label_printer_setting = 2131230948;
    public static final int label_printer_status = 2131230949;
    /**
     * label_printer_status_active (2131230950) and label_printer_status_non_active (2131230951)
     * are adjacent only because their names sort together. Whether a value is even or odd, or one
     * above another, carries no meaning.
     */
    public static final int label_printer_status_active = 2131230950;
    public static final int label_printer_status_non_active = 2131230951;
    public static final int label_printer_uri = 2131230952;
    public static final int label_pro = 2131230953;
    public static final int label_processing = 2131230954;
    public static final int label_purchase = 2131230955;
    public static final int label_purchased = 2131230956;
    public static final int label_re_capture = 2131230957;
    public static final int label_re_select = 2131230958;
    public static final int label_remove_watermark = 2131230959;
    public static final int label_reselect_printer = 2131230960;
    public static final int label_restore = 2131230961;
    public static final int label_restoring = 2131230962;
    public static final int label_review = 2131230963;
    public static final int label_search = 2131230964;
    public static final int label_search_printer_progress = 2131230965;
    public static final int label_select_all = 2131230966;
    public static final int label_select_document_file = 2131230967;
    public static final int label_select_printer_show_active = 2131230968;
    public static final int label_size = 2131230969;
    /**
     * label_sponsored takes 2131231227, continuing the high run after label_pages_hint
     * (2131231226). label_stop on the next line returns to the lower run at 2131230970.
     */
    public static final int label_sponsored = 2131231227;
    public static final int label_stop = 2131230970;
    public static final int label_store = 2131230971;
    public static final int label_store_description = 2131230972;
    public static final int label_switch_accounts = 2131230973;
    public static final int label_taken = 2131230974;
    public static final int label_un_evalutated = 2131230975;
    public static final int label_usb_printer = 2131230976;
    public static final int label_webpage_go = 2131230977;
    public static final int label_wifi_printer = 2131230978;
    /**
     * The seventeen lbl_ names run from 2131231153 to 2131231169, continuing from hint_smtp_port
     * at 2131231152. lbl_smtp_port (2131231169) and hint_smtp_port are therefore separate values
     * for the same port field.
     */
    public static final int lbl_account_list = 2131231153;
    public static final int lbl_default_protocol = 2131231154;
    public static final int lbl_end_with = 2131231155;
    public static final int lbl_imap = 2131231156;
    public static final int lbl_imap_host = 2131231157;
    public static final int lbl_imap_protocol = 2131231158;
    public static final int lbl_location = 2131231159;
    public static final int lbl_mail_attach = 2131231160;
    public static final int lbl_mail_content = 2131231161;
    public static final int lbl_mail_subject = 2131231162;
    public static final int lbl_mail_to = 2131231163;
    public static final int lbl_pop3 = 2131231164;
    public static final int lbl_pop3_host = 2131231165;
    public static final int lbl_pop3_protocol = 2131231166;
    public static final int lbl_server_name = 2131231167;
    public static final int lbl_smtp_host = 2131231168;
    public static final int lbl_smtp_port = 2131231169;
    /**
     * login (2131230979), login_fail (2131230980) and label_login (2131230907) are three separate
     * constants, and the same holds for message_logging_in (2131230986) and msg_logging_in
     * (2131231183). Similar names here never imply equal values.
     */
    public static final int login = 2131230979;
    public static final int login_fail = 2131230980;
    public static final int mail_list_starprint_support = 2131231228;
    public static final int mail_no_conversation = 2131230981;
    public static final int menu_about = 2131230982;
    public static final int menu_ask_expert = 2131230983;
    public static final int menu_label_help = 2131230984;
    /**
     * menu_label_settings takes 2131231125, opening the short run that goes through
     * msg_err_wrong_market (2131231126), msg_google_account_not_exist (2131231127), the three
     * pref_ names (2131231128 to 2131231130) and title_authen (2131231131). The menu_ names beside
     * it sit near 2131230984.
     */
    public static final int menu_label_settings = 2131231125;
    public static final int menu_send_feedback = 2131230985;
    public static final int message_logging_in = 2131230986;
    /**
     * msg_account_info_is_incorrect through msg_attached_before take 2131231170 to 2131231174,
     * picking up right after lbl_smtp_port (2131231169). The msg_ names that follow return to the
     * lower run at 2131230987.
     */
    public static final int msg_account_info_is_incorrect = 2131231170;
    public static final int msg_account_info_was_changed = 2131231171;
    public static final int msg_account_info_was_changed_when_load_mail = 2131231172;
    public static final int msg_action_fail = 2131231173;
    public static final int msg_attached_before = 2131231174;
    public static final int msg_bluetooth_is_not_support = 2131230987;
    public static final int msg_bluetooth_is_off = 2131230988;
    public static final int msg_cancel_job_ok = 2131230989;
    public static final int msg_check_before_purchase = 2131230990;
    public static final int msg_confirm_attach_file = 2131230991;
    public static final int msg_confirm_delete_printer = 2131230992;
    public static final int msg_confirm_restore = 2131230993;
    public static final int msg_confirm_uninstall_apfcore = 2131230994;
    public static final int msg_create_foldername_fail = 2131230995;
    public static final int msg_create_foldername_success = 2131230996;
    public static final int msg_create_server_config_mail = 2131231175;
    public static final int msg_delete_file = 2131231176;
    public static final int msg_delete_mail_config = 2131231177;
    public static final int msg_enter_something_to_search = 2131231229;
    /**
     * The five msg_err_add_printer_ names take 2131230997 to 2131231001. The very next name,
     * msg_err_authen_license_fail, is 2131231136 in the short app_name run, after which
     * msg_err_calendar_invalid_date resumes at 2131231002.
     */
    public static final int msg_err_add_printer_existed_printer = 2131230997;
    public static final int msg_err_add_printer_no_driver = 2131230998;
    public static final int msg_err_add_printer_no_host = 2131230999;
    public static final int msg_err_add_printer_no_printer_name = 2131231000;
    public static final int msg_err_add_printer_wrong_shared_name = 2131231001;
    public static final int msg_err_authen_license_fail = 2131231136;
    public static final int msg_err_calendar_invalid_date = 2131231002;
    public static final int msg_err_cancel_job = 2131231003;
    public static final int msg_err_connect_printing_service = 2131231004;
    public static final int msg_err_connection_timeout = 2131231178;
    public static final int msg_err_download_file = 2131231005;
    public static final int msg_err_fail_to_get_share_content_data = 2131231006;
    public static final int msg_err_fail_to_list_file = 2131231007;
    public static final int msg_err_file_not_found = 2131231008;
    public static final int msg_err_foldername = 2131231009;
    public static final int msg_err_gdrive_load_fail = 2131231010;
    public static final int msg_err_in_google_authen = 2131231011;
    public static final int msg_err_load_image = 2131231012;
    public static final int msg_err_load_instagram_picture = 2131231013;
    public static final int msg_err_mail_load_fail = 2131231014;
    public static final int msg_err_mail_login_fail = 2131231015;
    public static final int msg_err_no_camera_app = 2131231016;
    public static final int msg_err_no_gallery_app = 2131231017;
    public static final int msg_err_no_internet_connection = 2131231018;
    public static final int msg_err_no_printer_or_content = 2131231019;
    public static final int msg_err_online_office_convert_fail = 2131231020;
    public static final int msg_err_online_office_too_large_size = 2131231021;
    public static final int msg_err_page_ranges_invalid = 2131231022;
    public static final int msg_err_print_fail = 2131231023;
    public static final int msg_err_print_preview_fail = 2131231024;
    public static final int msg_err_print_webpage = 2131231025;
    public static final int msg_err_print_webpage_too_complicated = 2131231026;
    public static final int msg_err_printer_quality_load_fail = 2131231027;
    public static final int msg_err_remove_job = 2131231028;
    public static final int msg_err_remove_printer = 2131231029;
    public static final int msg_err_rename_printer = 2131231030;
    public static final int msg_err_send_mail_fail = 2131231179;
    public static final int msg_err_set_default_printer = 2131231031;
    public static final int msg_err_take_camera_fail = 2131231032;
    public static final int msg_err_update_printer_driver_fail = 2131231033;
    public static final int msg_err_wrong_market = 2131231126;
    public static final int msg_fb_loading_error = 2131231034;
    public static final int msg_fill_all_field_on_screen = 2131231180;
    public static final int msg_folder_cant_be_read = 2131231181;
    public static final int msg_folder_empty = 2131231035;
    public static final int msg_formatter_content = 2131231036;
    public static final int msg_formatter_printer = 2131231037;
    public static final int msg_formatter_remove_watermark = 2131231038;
    public static final int msg_google_account_not_exist = 2131231127;
    public static final int msg_hint_delete_notifier = 2131231230;
    public static final int msg_hint_delete_printer = 2131231039;
    public static final int msg_hint_driver_filter = 2131231040;
    public static final int msg_hint_history_delete_job = 2131231041;
    public static final int msg_hint_no_event_in_range = 2131231042;
    public static final int msg_hint_no_wifi_connection = 2131231043;
    public static final int msg_hint_option_not_supported = 2131231044;
    public static final int msg_hint_search_device_not_found = 2131231045;
    public static final int msg_hint_select_content = 2131231046;
    public static final int msg_hint_select_printer = 2131231047;
    public static final int msg_hint_share = 2131231048;
    public static final int msg_instagram_medias_list_empty = 2131231049;
    public static final int msg_job_submit_ok = 2131231050;
    public static final int msg_loading = 2131231182;
    public static final int msg_logging_in = 2131231183;
    public static final int msg_logout = 2131231184;
    public static final int msg_mail_not_available = 2131231185;
    /**
     * msg_manually_stop_searching_process takes 2131231231, while its neighbours
     * msg_mail_not_available and msg_no_account are 2131231185 and 2131231186. The three msg_ runs
     * interleave throughout this stretch.
     */
    public static final int msg_manually_stop_searching_process = 2131231231;
    public static final int msg_no_account = 2131231186;
    public static final int msg_no_bookmark = 2131231051;
    public static final int msg_no_contact_selected = 2131231052;
    public static final int msg_no_google_account = 2131231053;
    public static final int msg_no_items_match_search = 2131231232;
    public static final int msg_no_print_job = 2131231054;
    public static final int msg_no_sdcard = 2131231055;
    public static final int msg_noconversation_selected = 2131231056;
    public static final int msg_not_exit_parent_folder = 2131231057;
    public static final int msg_not_files_downloaded = 2131231187;
    public static final int msg_not_recogrize_action_intent = 2131231188;
    public static final int msg_not_support_inapp_billing = 2131231058;
    public static final int msg_please_wait = 2131231059;
    public static final int msg_press_again_to_exit = 2131231060;
    public static final int msg_problem_conn_mail_server = 2131231189;
    public static final int msg_purchase_canceled = 2131231061;
    public static final int msg_purchase_fail = 2131231062;
    public static final int msg_purchase_ok = 2131231063;
    public static final int msg_remove_attachment_file = 2131231190;
    public static final int msg_remove_job_ok = 2131231064;
    public static final int msg_remove_printer_ok = 2131231065;
    public static final int msg_rename_printer_ok = 2131231066;
    public static final int msg_restore_fail = 2131231067;
    public static final int msg_restore_ok = 2131231068;
    public static final int msg_save_at = 2131231191;
    public static final int msg_search_devices_not_found = 2131231069;
    public static final int msg_search_driver_empty = 2131231070;
    public static final int msg_selected_printer_is_not_active = 2131231071;
    public static final int msg_sending = 2131231192;
    public static final int msg_setup_account = 2131231193;
    public static final int msg_twitter_loading_error = 2131231072;
    public static final int msg_update_printer_driver_ok = 2131231073;
    public static final int msg_upgrade_to_use_full_functions = 2131231074;
    public static final int msg_usb_is_not_support = 2131231075;
    /**
     * online_office_confirm_large_size through online_render_no_internet_msg take 2131231076 to
     * 2131231078. other_user (2131231079) and printer_properties_title (2131231080) follow, with
     * the place_ and pref_ names between them drawn from other runs.
     */
    public static final int online_office_confirm_large_size = 2131231076;
    public static final int online_office_confirm_network_message = 2131231077;
    public static final int online_render_no_internet_msg = 2131231078;
    public static final int other_user = 2131231079;
    /**
     * place_autocomplete_clear_button and place_autocomplete_search_hint take 2131230771 and
     * 2131230772. They close the lowest run, which began with the cast_ names at 2131230720, just
     * before about_info opens the next run at 2131230773.
     */
    public static final int place_autocomplete_clear_button = 2131230771;
    public static final int place_autocomplete_search_hint = 2131230772;
    public static final int pref_category_title_app_information = 2131231128;
    public static final int pref_sum_show_push_msg = 2131231129;
    public static final int pref_title_show_push_msg = 2131231130;
    public static final int printer_properties_title = 2131231080;
    /**
     * From here through share_title_twitter, 32 names take 31 consecutive values, 2131231081 to
     * 2131231111. The one exception is qr_description, which holds 2131231137 from the short
     * app_name run.
     */
    public static final int printer_quality_dlg_btn_label_send = 2131231081;
    public static final int printer_quality_dlg_caption = 2131231082;
    public static final int printer_quality_dlg_title = 2131231083;
    public static final int printer_quality_label_prt_driver = 2131231084;
    public static final int printer_quality_label_prt_model = 2131231085;
    public static final int qr_description = 2131231137;
    /**
     * The nine rating_ names run from 2131231086 to 2131231094, and the seven report_prt_db_ names
     * after them continue from 2131231095 to 2131231101.
     */
    public static final int rating_btn_label_later = 2131231086;
    public static final int rating_btn_label_like = 2131231087;
    public static final int rating_btn_label_never = 2131231088;
    public static final int rating_btn_label_not_like = 2131231089;
    public static final int rating_btn_label_nothing = 2131231090;
    public static final int rating_confirm_dialog_caption_msg = 2131231091;
    public static final int rating_dialog_caption_msg = 2131231092;
    public static final int rating_feedback_dialog_caption_msg = 2131231093;
    public static final int rating_title = 2131231094;
    public static final int report_prt_db_btn_label_dont_care = 2131231095;
    public static final int report_prt_db_btn_label_how = 2131231096;
    public static final int report_prt_db_btn_label_later = 2131231097;
    public static final int report_prt_db_btn_label_report = 2131231098;
    public static final int report_prt_db_caption_msg = 2131231099;
    public static final int report_prt_db_caption_msg_detail = 2131231100;
    public static final int report_prt_db_title = 2131231101;
    public static final int search_printer_title = 2131231102;
    public static final int select_document_file_title = 2131231103;
    public static final int select_driver_dialog_msg = 2131231104;
    public static final int select_driver_dialog_no_supported_prt = 2131231105;
    public static final int select_driver_dialog_title = 2131231106;
    public static final int select_printer_dialog_title = 2131231107;
    public static final int share_label_done = 2131231108;
    public static final int share_title_fb = 2131231109;
    public static final int share_title_gplus = 2131231110;
    public static final int share_title_twitter = 2131231111;
    public static final int spec_raquo = 2131231194;
    public static final int store_picture_message = 2131231233;
    public static final int store_picture_title = 2131231234;
    public static final int switch_accounts = 2131231112;
    /**
     * The three tab_ names take 2131231113 to 2131231115, between switch_accounts (2131231112) and
     * title_calendar_autopick_dialog (2131231116). label_switch_accounts (2131230973) and
     * switch_accounts are distinct values.
     */
    public static final int tab_history = 2131231113;
    public static final int tab_print_preview = 2131231114;
    public static final int tab_select_content = 2131231115;
    /**
     * The three tagmanager_ names take 2131231235 to 2131231237 in the high run, just after
     * store_picture_title (2131231234).
     */
    public static final int tagmanager_preview_dialog_button = 2131231235;
    public static final int tagmanager_preview_dialog_message = 2131231236;
    public static final int tagmanager_preview_dialog_title = 2131231237;
    public static final int title_authen = 2131231131;
    public static final int title_calendar_autopick_dialog = 2131231116;
    public static final int title_calendar_dialog = 2131231117;
    public static final int title_choose_account = 2131231195;
    public static final int title_contact_dialog = 2131231118;
    public static final int title_conversation_dialog = 2131231119;
    /**
     * title_delete through title_mail_server_config take 2131231196 to 2131231200, the top of the
     * run that started at action_download_manager. title_main_screen and title_store, sorted
     * between and after them, come from other runs (2131231138 and 2131231120).
     */
    public static final int title_delete = 2131231196;
    public static final int title_email_client = 2131231197;
    public static final int title_error = 2131231198;
    public static final int title_file_browser = 2131231199;
    public static final int title_mail_server_config = 2131231200;
    public static final int title_main_screen = 2131231138;
    /**
     * title_notification_screen takes 2131231238, the value after the last tagmanager_ name
     * (2131231237). The two web_url_ names below continue that run to 2131231240.
     */
    public static final int title_notification_screen = 2131231238;
    public static final int title_store = 2131231120;
    public static final int title_webpage_bookmark_dialog = 2131231121;
    public static final int toast_share_done = 2131231122;
    public static final int vote_title = 2131231123;
    public static final int water_mark = 2131231139;
    public static final int web_url_google_map = 2131231239;
    /**
     * 2131231240 is the largest value in the file and the end of the run that began at accept with
     * 2131231201.
     */
    public static final int web_url_search_engine = 2131231240;
    /**
     * The last declaration takes 2131231124. It closes the long run that opened at about_info with
     * 2131230773, and sorting by name puts it after every other name, including both web_url_
     * names.
     */
    public static final int yahoo_map = 2131231124;
}

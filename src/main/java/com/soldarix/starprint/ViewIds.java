/*
 * Maps names to fixed int values through public static final fields, with no methods, state or
 * call order to respect. Declarations follow the character-code order of the names: uppercase
 * sorts before underscore and lowercase, so actionBar precedes action_bar_title. The values do not
 * follow that order, so a field's position says nothing about its number. All values lie between
 * 2131689472 and 2131689852. As compile-time constants they are copied into each class that reads
 * them, so callers see a changed value only after recompiling, and the fields can serve as switch
 * case labels.
 */
package com.soldarix.starprint;

public final class ViewIds {
    /**
     * The only name starting with an uppercase letter, so it sorts ahead of every lowercase name,
     * though its value 2131689616 sits mid-range.
     */
    public static final int LinearLayout1 = 2131689616;
    /**
     * The about_ fields hold 2131689499 to 2131689505, but in a different order than declared.
     * about_app_name is 2131689499, about_intro_apf 2131689500 and about_greeting 2131689501, then
     * about_line_vote, about_line_share, about_line_feedback and about_line_ivc take 2131689502 to
     * 2131689505.
     */
    public static final int about_app_name = 2131689499;
    public static final int about_greeting = 2131689501;
    public static final int about_intro_apf = 2131689500;
    public static final int about_line_feedback = 2131689504;
    public static final int about_line_ivc = 2131689505;
    public static final int about_line_share = 2131689503;
    public static final int about_line_vote = 2131689502;
    /**
     * actionBar (2131689514) and action_bar_title (2131689818) hold unrelated values; names that
     * differ only by case or underscores are separate identifiers, a pattern repeated across the
     * class.
     */
    public static final int actionBar = 2131689514;
    public static final int action_bar_title = 2131689818;
    public static final int adChoice = 2131689523;
    public static final int adTitleLayout = 2131689527;
    /**
     * Apart from add_printer_btn, the add_printer_ fields fill the run from
     * add_printer_name_edittext at 2131689530 to add_printer_ok_btn at 2131689542. add_printer_btn
     * alone holds 2131689802, so a shared prefix does not imply neighbouring values.
     */
    public static final int add_printer_auth_cb = 2131689536;
    public static final int add_printer_auth_layout = 2131689537;
    public static final int add_printer_btn = 2131689802;
    public static final int add_printer_cancel_btn = 2131689541;
    public static final int add_printer_domain_edittext = 2131689540;
    public static final int add_printer_driver_maker_sp = 2131689535;
    public static final int add_printer_host_edittext = 2131689532;
    public static final int add_printer_name_edittext = 2131689530;
    public static final int add_printer_ok_btn = 2131689542;
    public static final int add_printer_password_edittext = 2131689539;
    public static final int add_printer_port_edittext = 2131689533;
    public static final int add_printer_shared_name_edittext = 2131689534;
    public static final int add_printer_type_sp = 2131689531;
    public static final int add_printer_user_edittext = 2131689538;
    /**
     * adjust_height and adjust_width (2131689486, 2131689487) open a low band that continues with
     * none, icon_only, standard, wide, auto, dark, light, triangle, underline, bottom and top at
     * 2131689488 to 2131689498. Alphabetical order scatters those fields through the declarations.
     */
    public static final int adjust_height = 2131689486;
    public static final int adjust_width = 2131689487;
    public static final int adsview = 2131689783;
    public static final int apf_install_description = 2131689673;
    public static final int app_name = 2131689510;
    public static final int arrow_down = 2131689659;
    public static final int arrow_up = 2131689656;
    public static final int audio_empty_message = 2131689580;
    public static final int audio_list_view = 2131689578;
    public static final int auto = 2131689492;
    public static final int back = 2131689821;
    public static final int background_image_view = 2131689552;
    public static final int background_place_holder_image_view = 2131689554;
    public static final int bookmark_thumbnail = 2131689840;
    public static final int bookmark_title_txt = 2131689841;
    public static final int bookmark_url_txt = 2131689842;
    public static final int border_line = 2131689509;
    public static final int bottom = 2131689497;
    public static final int bottom_layout = 2131689757;
    /**
     * Two naming styles coexist: btnCancel (2131689544), btn_cancel (2131689519), cancel
     * (2131689596) and cancel_button (2131689609) are four different values, so swapping one for a
     * look-alike yields a different number.
     */
    public static final int btnAutoPick = 2131689549;
    public static final int btnCancel = 2131689544;
    public static final int btnClearMessage = 2131689685;
    public static final int btnPrint = 2131689550;
    public static final int btnSearch = 2131689638;
    public static final int btnSearchNormal = 2131689635;
    public static final int btn_account = 2131689617;
    public static final int btn_bookmark = 2131689847;
    public static final int btn_cancel = 2131689519;
    public static final int btn_close = 2131689506;
    public static final int btn_community_close = 2131689594;
    public static final int btn_decoration = 2131689709;
    public static final int btn_drv_confirm_cancel = 2131689606;
    public static final int btn_drv_confirm_ok = 2131689607;
    public static final int btn_ext = 2131689633;
    public static final int btn_facebook_dumy = 2131689587;
    public static final int btn_facebook_like = 2131689586;
    public static final int btn_facebook_share = 2131689588;
    public static final int btn_first = 2131689825;
    public static final int btn_folder = 2131689618;
    public static final int btn_go = 2131689848;
    public static final int btn_google_vote = 2131689590;
    public static final int btn_gplus_share = 2131689591;
    public static final int btn_info = 2131689698;
    public static final int btn_mail_share = 2131689585;
    /**
     * btn_ok is 2131689708, while ok is 2131689597 and ok_button is 2131689611; the three are not
     * interchangeable.
     */
    public static final int btn_ok = 2131689708;
    public static final int btn_print_webpage = 2131689676;
    public static final int btn_printer_quality_cancel = 2131689762;
    public static final int btn_printer_quality_report = 2131689761;
    /**
     * btn_re_select (2131689706) and btn_reselect (2131689852) differ only by an underscore but
     * hold different values, and btn_reselect carries the highest value in the class.
     */
    public static final int btn_re_select = 2131689706;
    public static final int btn_refresh = 2131689619;
    public static final int btn_remove_watermark = 2131689707;
    public static final int btn_report_prt_db_later = 2131689600;
    public static final int btn_report_prt_db_never = 2131689601;
    public static final int btn_report_prt_db_ok = 2131689599;
    public static final int btn_reselect = 2131689852;
    public static final int btn_review = 2131689584;
    public static final int btn_second = 2131689826;
    public static final int btn_start = 2131689653;
    public static final int btn_third = 2131689827;
    public static final int btn_twitter_share = 2131689593;
    public static final int btn_twitter_tweet = 2131689592;
    public static final int btn_vote = 2131689836;
    /**
     * The numbered buttons do not map suffix to offset. button_0 is 2131689560 and button_1 is
     * 2131689561, then button_play_pause_toggle takes 2131689562, pushing button_2 to 2131689563
     * and button_3 to 2131689564.
     */
    public static final int button = 2131689568;
    public static final int button_0 = 2131689560;
    public static final int button_1 = 2131689561;
    public static final int button_2 = 2131689563;
    public static final int button_3 = 2131689564;
    public static final int button_play_pause_toggle = 2131689562;
    public static final int buttons_area = 2131689675;
    public static final int campaign_textview = 2131689792;
    public static final int cancel = 2131689596;
    public static final int cancel_button = 2131689609;
    /**
     * The cast_button_type_ fields hold 2131689472 to 2131689480 in declaration order, followed by
     * the three cast_featurehighlight_ fields at 2131689481 to 2131689483. 2131689472 is the
     * lowest value in the class.
     */
    public static final int cast_button_type_closed_caption = 2131689472;
    public static final int cast_button_type_custom = 2131689473;
    public static final int cast_button_type_empty = 2131689474;
    public static final int cast_button_type_forward_30_seconds = 2131689475;
    public static final int cast_button_type_mute_toggle = 2131689476;
    public static final int cast_button_type_play_pause_toggle = 2131689477;
    public static final int cast_button_type_rewind_30_seconds = 2131689478;
    public static final int cast_button_type_skip_next = 2131689479;
    public static final int cast_button_type_skip_previous = 2131689480;
    public static final int cast_featurehighlight_help_text_body_view = 2131689481;
    public static final int cast_featurehighlight_help_text_header_view = 2131689482;
    public static final int cast_featurehighlight_view = 2131689483;
    public static final int center = 2131689571;
    public static final int clear = 2131689661;
    public static final int close = 2131689801;
    public static final int color_mode_spinner = 2131689748;
    public static final int contact_image = 2131689612;
    public static final int contact_listview = 2131689608;
    public static final int contact_name = 2131689613;
    public static final int container_all = 2131689569;
    public static final int container_attach = 2131689851;
    public static final int container_current = 2131689570;
    public static final int content_driver_dialog_textview = 2131689788;
    public static final int controllers = 2131689553;
    public static final int copies_edt = 2131689734;
    /**
     * crash_reporting_present (2131689484) and item_touch_helper_previous_elevation (2131689485)
     * fill the gap between the cast_ band and adjust_height, though alphabetical order places them
     * far apart.
     */
    public static final int crash_reporting_present = 2131689484;
    public static final int current_page_preview = 2131689751;
    public static final int dark = 2131689493;
    public static final int description = 2131689779;
    public static final int dimension_txt = 2131689697;
    public static final int done_button = 2131689808;
    public static final int driver_browser_btn = 2131689793;
    public static final int driver_cancel_btn = 2131689794;
    public static final int driver_content_layout = 2131689786;
    public static final int driver_exlistview = 2131689791;
    public static final int driver_filter_text = 2131689790;
    /**
     * The same name in LayoutIds holds 2130968611; code gets 2131689789 for driver_list_header
     * only through this class.
     */
    public static final int driver_list_header = 2131689789;
    public static final int driver_name = 2131689784;
    public static final int drv_confirm_buttons_panel = 2131689605;
    public static final int drv_confirm_msg = 2131689602;
    public static final int drv_confirm_progress_container = 2131689603;
    public static final int drv_confirm_progress_msg = 2131689604;
    public static final int drv_header_manufacture = 2131689643;
    public static final int drv_header_rating = 2131689646;
    public static final int drv_manufacture_icon = 2131689645;
    public static final int drv_manufacture_label = 2131689644;
    public static final int drv_rating_icon = 2131689648;
    public static final int drv_rating_label = 2131689647;
    public static final int duplex_spinner = 2131689741;
    public static final int edit_text = 2131689660;
    public static final int end_text = 2131689558;
    public static final int error_textview = 2131689701;
    public static final int etSearch = 2131689637;
    /**
     * The fb_btn_ values run opposite to the names: fb_btn_webview 2131689649, fb_btn_progress
     * 2131689650, fb_btn_error 2131689651. The twitter_ fields further down follow a similar
     * webview, progress, error sequence.
     */
    public static final int fb_btn_error = 2131689651;
    public static final int fb_btn_progress = 2131689650;
    public static final int fb_btn_webview = 2131689649;
    public static final int fb_share = 2131689805;
    public static final int feedback = 2131689726;
    public static final int file_name_label = 2131689693;
    public static final int file_name_txt = 2131689694;
    public static final int file_path_layout_container = 2131689629;
    public static final int file_size_txt = 2131689696;
    public static final int footer = 2131689772;
    public static final int fullname = 2131689666;
    public static final int gplus_share = 2131689804;
    public static final int gridview = 2131689662;
    public static final int group_history_item = 2131689721;
    public static final int header2 = 2131689771;
    public static final int history_job_name = 2131689723;
    public static final int ic_app = 2131689511;
    public static final int icon = 2131689507;
    public static final int iconNotice = 2131689681;
    public static final int icon_only = 2131689489;
    public static final int icon_view = 2131689572;
    /**
     * Date fields interleave by value: idDateFrom 2131689545, txtDateFrom 2131689546, idDateTo
     * 2131689547, txtDateTo 2131689548. The txt pair is nonetheless declared near the end of the
     * list.
     */
    public static final int idDateFrom = 2131689545;
    public static final int idDateTo = 2131689547;
    public static final int image = 2131689664;
    public static final int imageview = 2131689699;
    public static final int imgBack = 2131689704;
    public static final int imgBtnBack = 2131689636;
    public static final int imgBtnBackNormal = 2131689634;
    public static final int imgBtnStop = 2131689640;
    public static final int imgCenter = 2131689813;
    public static final int imgMenu = 2131689678;
    public static final int imgNext = 2131689705;
    public static final int imgNotifier = 2131689679;
    public static final int img_new = 2131689781;
    public static final int img_trial = 2131689782;
    public static final int imv_file_thumbnail = 2131689624;
    public static final int indicator = 2131689515;
    public static final int introduction = 2131689816;
    public static final int item_touch_helper_previous_elevation = 2131689485;
    public static final int iv_image = 2131689652;
    public static final int job_created_time = 2131689719;
    public static final int job_printer_name = 2131689720;
    public static final int job_status = 2131689724;
    public static final int label = 2131689769;
    public static final int label_option_color_mode = 2131689747;
    public static final int layoutTextPurchase = 2131689814;
    public static final int layout_button = 2131689820;
    public static final int layout_filename = 2131689692;
    public static final int layout_info = 2131689691;
    public static final int layout_mail_browser = 2131689615;
    public static final int layout_title_store = 2131689817;
    public static final int light = 2131689494;
    public static final int listNotification = 2131689684;
    public static final int listViewRangeOption = 2131689543;
    public static final int list_folder = 2131689621;
    public static final int list_job_history = 2131689727;
    public static final int list_mail = 2131689620;
    public static final int listview = 2131689630;
    public static final int loading_indicator = 2131689565;
    public static final int loading_layout = 2131689823;
    public static final int loading_progress = 2131689632;
    public static final int login = 2131689667;
    public static final int lst_bookmark = 2131689839;
    public static final int lv_circle = 2131689623;
    public static final int mail_share = 2131689807;
    public static final int main_container = 2131689551;
    public static final int main_progress_layout = 2131689517;
    public static final int main_progress_layout_msg = 2131689518;
    public static final int margin_spinner = 2131689742;
    public static final int mediaLayout = 2131689520;
    public static final int mediaLayoutInclude = 2131689526;
    public static final int media_type_spinner = 2131689746;
    public static final int menuButton = 2131689512;
    public static final int message_txt = 2131689631;
    public static final int msg = 2131689767;
    /**
     * The nativeAd fields span 2131689521 to 2131689529 but share that run with adChoice
     * (2131689523), mediaLayoutInclude (2131689526) and adTitleLayout (2131689527), while
     * mediaLayout sits just before it at 2131689520.
     */
    public static final int nativeAdBody = 2131689524;
    public static final int nativeAdCallToAction = 2131689525;
    public static final int nativeAdIcon = 2131689528;
    public static final int nativeAdMedia = 2131689521;
    public static final int nativeAdStarRating = 2131689522;
    public static final int nativeAdTitle = 2131689529;
    public static final int none = 2131689488;
    public static final int notifierButton = 2131689513;
    /**
     * num_editor_value (2131689687) lies between num_editor_btn_down (2131689686) and
     * num_editor_btn_up (2131689688), so the three are consecutive even though the value field is
     * declared last.
     */
    public static final int num_editor_btn_down = 2131689686;
    public static final int num_editor_btn_up = 2131689688;
    public static final int num_editor_value = 2131689687;
    public static final int ok = 2131689597;
    public static final int ok_button = 2131689611;
    public static final int orientation_image = 2131689740;
    public static final int page_number = 2131689703;
    public static final int page_preview_gallery = 2131689755;
    public static final int page_preview_img = 2131689690;
    public static final int page_preview_item = 2131689689;
    /**
     * The page_range_ fields take 2131689736 to 2131689738, directly after
     * preview_container_page_range at 2131689735.
     */
    public static final int page_range_all_radio = 2131689736;
    public static final int page_range_pages_radio = 2131689737;
    public static final int page_range_value = 2131689738;
    public static final int page_size_spinner = 2131689733;
    public static final int pager = 2131689516;
    public static final int paper_source_spinner = 2131689745;
    public static final int picture_exclamation_mark_driver = 2131689799;
    /**
     * LayoutIds also has picture_info_layout, set to 2130968631 against 2131689700 here.
     */
    public static final int picture_info_layout = 2131689700;
    public static final int picture_size_spinner = 2131689744;
    /**
     * The place_autocomplete_ fields fill 2131689710 to 2131689717 without gaps, with
     * search_button and search_input first and the two prediction text fields last.
     * place_autocomplete_progress here (2131689715) differs from
     * LayoutIds.place_autocomplete_progress (2130968636).
     */
    public static final int place_autocomplete_clear_button = 2131689712;
    public static final int place_autocomplete_powered_by_google = 2131689714;
    public static final int place_autocomplete_prediction_primary_text = 2131689716;
    public static final int place_autocomplete_prediction_secondary_text = 2131689717;
    public static final int place_autocomplete_progress = 2131689715;
    public static final int place_autocomplete_search_button = 2131689710;
    public static final int place_autocomplete_search_input = 2131689711;
    public static final int place_autocomplete_separator = 2131689713;
    public static final int plus_one_button = 2131689589;
    public static final int plus_one_button_dummy = 2131689837;
    public static final int preview_btn = 2131689730;
    public static final int preview_button_bar = 2131689728;
    public static final int preview_container_page_range = 2131689735;
    public static final int preview_container_picture_size = 2131689743;
    public static final int preview_gallery_container = 2131689754;
    public static final int preview_progress_container = 2131689750;
    public static final int preview_setting_complex_layout = 2131689739;
    public static final int preview_setting_simple_layout = 2131689732;
    public static final int prg_layout = 2131689843;
    public static final int prg_loading = 2131689845;
    public static final int print_btn = 2131689731;
    public static final int print_quality_spinner = 2131689749;
    public static final int printer_description = 2131689798;
    public static final int printer_list = 2131689800;
    public static final int printer_name = 2131689797;
    public static final int printer_properties_content = 2131689756;
    public static final int printer_quality_caption_error = 2131689760;
    public static final int printer_quality_item_prt_driver = 2131689765;
    public static final int printer_quality_item_prt_model = 2131689764;
    public static final int printer_quality_item_prt_name = 2131689763;
    public static final int printer_quality_list = 2131689758;
    public static final int printer_quality_progress = 2131689759;
    public static final int printer_quality_rating_group_value = 2131689766;
    public static final int printer_txt = 2131689729;
    public static final int printer_type_connect = 2131689796;
    /**
     * Several similar names hold separate values: progressBar 2131689575, progressbar 2131689655,
     * progress_bar 2131689778 and progressBarSearch 2131689639.
     */
    public static final int progressBar = 2131689575;
    public static final int progressBarSearch = 2131689639;
    public static final int progress_bar = 2131689778;
    /**
     * progress_layout in LayoutIds is 2130968648; this one is 2131689702.
     */
    public static final int progress_layout = 2131689702;
    public static final int progress_msg = 2131689595;
    public static final int progressbar = 2131689655;
    public static final int purchase = 2131689815;
    public static final int purchase_recommendation = 2131689819;
    public static final int radio = 2131689581;
    public static final int rate = 2131689785;
    public static final int report_prt_db_caption_msg = 2131689598;
    public static final int restore = 2131689822;
    public static final int root = 2131689768;
    public static final int scroll = 2131689657;
    public static final int scroll_attach = 2131689850;
    public static final int scroller = 2131689718;
    public static final int search_close_btn = 2131689774;
    public static final int search_print_dlg_btn = 2131689775;
    public static final int search_printer_btn = 2131689803;
    public static final int search_printer_main_layout = 2131689773;
    public static final int search_result_img = 2131689777;
    /**
     * seek_bar_controls 2131689556, start_text 2131689557, end_text 2131689558 and seek_bar
     * 2131689559 are consecutive, and button_0 continues the run at 2131689560.
     */
    public static final int seek_bar = 2131689559;
    public static final int seek_bar_controls = 2131689556;
    public static final int select = 2131689614;
    public static final int select_button = 2131689610;
    public static final int select_driver_container_printer_info = 2131689787;
    public static final int select_driver_printer_model = 2131689795;
    public static final int share_close = 2131689812;
    public static final int share_icon = 2131689810;
    public static final int share_title = 2131689811;
    public static final int share_title_main_layout = 2131689809;
    public static final int standard = 2131689490;
    public static final int star_group_layout = 2131689722;
    public static final int star_group_value = 2131689725;
    public static final int start_text = 2131689557;
    public static final int status_text = 2131689555;
    public static final int subtitle_view = 2131689574;
    public static final int swicher_on_off = 2131689776;
    public static final int tab_host = 2131689576;
    public static final int tabs = 2131689622;
    public static final int taken_txt = 2131689695;
    public static final int text = 2131689582;
    public static final int textTitle = 2131689567;
    public static final int text_empty_message = 2131689579;
    /**
     * The mail text fields run text_subject 2131689668, text_pending 2131689669, text_time
     * 2131689670, text_from 2131689671 and text_to 2131689672. apf_install_description then takes
     * 2131689673, before text_mail_state at 2131689674.
     */
    public static final int text_from = 2131689671;
    public static final int text_list_view = 2131689577;
    public static final int text_mail_state = 2131689674;
    public static final int text_pending = 2131689669;
    public static final int text_subject = 2131689668;
    public static final int text_time = 2131689670;
    public static final int text_to = 2131689672;
    public static final int textview = 2131689780;
    public static final int title = 2131689508;
    public static final int title_bar_normal_mode = 2131689641;
    public static final int title_bar_search_mode = 2131689642;
    public static final int title_view = 2131689573;
    /**
     * toast (2131689828), toast_message (2131689829) and toggle_image_view (2131689830) are
     * consecutive, leading straight into the twitter_ values at 2131689831.
     */
    public static final int toast = 2131689828;
    public static final int toast_message = 2131689829;
    public static final int toggle_image_view = 2131689830;
    public static final int toolbar = 2131689566;
    public static final int top = 2131689498;
    public static final int top_layout = 2131689663;
    public static final int tracks = 2131689658;
    public static final int triangle = 2131689495;
    public static final int tv_file_label = 2131689625;
    public static final int tv_file_modify_date = 2131689628;
    public static final int tv_file_path = 2131689626;
    public static final int tv_file_size = 2131689627;
    public static final int tv_msg = 2131689835;
    public static final int tv_remove_watermark = 2131689752;
    public static final int tv_support_preview = 2131689753;
    /**
     * twitter_tweet_webview 2131689831, twitter_dummy_view 2131689832, twitter_btn_progress
     * 2131689833 and twitter_btn_error 2131689834 are consecutive. twitter_share sits apart at
     * 2131689806, alongside gplus_share, fb_share and mail_share at 2131689804 to 2131689807.
     */
    public static final int twitter_btn_error = 2131689834;
    public static final int twitter_btn_progress = 2131689833;
    public static final int twitter_dummy_view = 2131689832;
    public static final int twitter_share = 2131689806;
    public static final int twitter_tweet_webview = 2131689831;
    public static final int txtContent = 2131689683;
    public static final int txtCounter = 2131689680;
    public static final int txtDateFrom = 2131689546;
    public static final int txtDateTo = 2131689548;
    public static final int txtTitle = 2131689682;
    public static final int txt_item = 2131689583;
    public static final int txt_skip = 2131689654;
    public static final int txv_caption = 2131689824;
    public static final int underline = 2131689496;
    public static final int url_edittext = 2131689849;
    public static final int url_layout = 2131689846;
    public static final int url_link = 2131689844;
    public static final int username = 2131689665;
    public static final int value = 2131689770;
    /**
     * webView (2131689677) and webview (2131689838) differ only in case and are separate
     * constants.
     */
    public static final int webView = 2131689677;
    public static final int webview = 2131689838;
    /**
     * Declared last only because of name order; its value 2131689491 is among the lowest, so the
     * final field is not the largest.
     */
    public static final int wide = 2131689491;
}

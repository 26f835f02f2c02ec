/*
 * Holds 280 named int constants, one per line, each a public static final compile-time value that
 * other code reads as DrawableIds.name instead of repeating the literal. The values run without
 * gaps from 0x7f020000 to 0x7f020117 and follow the names in ascending character order, so a
 * constant's place in the list fixes its value. There is no state and no method, so nothing here
 * needs calling in any order. Because the fields are compile-time constants, javac copies each
 * literal into every class that reads it, so a changed value reaches callers only once they are
 * recompiled too.
 */
package com.soldarix.starprint;

/**
 * Being final, the class cannot be subclassed. All 280 fields share the upper sixteen bits 0x7f02
 * and differ only in the lower sixteen, which count up by one per line. That lower half is the
 * zero-based index of the entry, so arrow_up at 0x7f020004 is the fifth field. Every value lies
 * below 0x7fffffff, so each one is positive as a signed int and can serve as a switch case label.
 */
public final class DrawableIds {
    /**
     * First entry, at offset zero. Because the list is sorted, inserting a name anywhere but the
     * end moves every later name up by one, and each of those literals must then be rewritten to
     * keep the values gapless and unique.
     */
    public static final int action_item_btn = 0x7f020000;
    public static final int action_item_selected = 0x7f020001;
    public static final int ads_choice_bkg = 0x7f020002;
    public static final int arrow_down = 0x7f020003;
    public static final int arrow_up = 0x7f020004;
    public static final int background_mail_folder_item = 0x7f020005;
    public static final int background_tab = 0x7f020006;
    public static final int background_title_icon = 0x7f020007;
    public static final int bg_quickaction = 0x7f020008;
    public static final int bookmark = 0x7f020009;
    public static final int border_add_text = 0x7f02000a;
    public static final int border_background_menu = 0x7f02000b;
    public static final int bottom_button_background = 0x7f02000c;
    public static final int bottom_button_click_background = 0x7f02000d;
    public static final int bottom_button_normal_background = 0x7f02000e;
    /**
     * btn_normal and btn_selected (offsets 0x0f and 0x10) come before button_background_edit_text
     * because the names first differ at the third character, where 'n' is less than 't'.
     */
    public static final int btn_normal = 0x7f02000f;
    public static final int btn_selected = 0x7f020010;
    public static final int button_background_edit_text = 0x7f020011;
    public static final int button_not_pressed = 0x7f020012;
    public static final int button_pressed = 0x7f020013;
    public static final int button_search = 0x7f020014;
    /**
     * Names with the cast_ prefix sit together because of the sort and take the contiguous block
     * 0x7f020015 through 0x7f02003c, forty values in all. Within cast_ic_, the expanded_controller
     * icons come before the mini_controller ones, and those come before the notification ones,
     * since 'e' < 'm' < 'n'.
     */
    public static final int cast_album_art_placeholder = 0x7f020015;
    public static final int cast_album_art_placeholder_large = 0x7f020016;
    public static final int cast_expanded_controller_actionbar_bg_gradient_light = 0x7f020017;
    public static final int cast_expanded_controller_bg_gradient_light = 0x7f020018;
    public static final int cast_ic_expanded_controller_closed_caption = 0x7f020019;
    public static final int cast_ic_expanded_controller_forward30 = 0x7f02001a;
    public static final int cast_ic_expanded_controller_mute = 0x7f02001b;
    public static final int cast_ic_expanded_controller_pause = 0x7f02001c;
    public static final int cast_ic_expanded_controller_play = 0x7f02001d;
    public static final int cast_ic_expanded_controller_rewind30 = 0x7f02001e;
    public static final int cast_ic_expanded_controller_skip_next = 0x7f02001f;
    public static final int cast_ic_expanded_controller_skip_previous = 0x7f020020;
    public static final int cast_ic_mini_controller_closed_caption = 0x7f020021;
    public static final int cast_ic_mini_controller_forward30 = 0x7f020022;
    public static final int cast_ic_mini_controller_mute = 0x7f020023;
    public static final int cast_ic_mini_controller_pause = 0x7f020024;
    public static final int cast_ic_mini_controller_pause_large = 0x7f020025;
    public static final int cast_ic_mini_controller_play = 0x7f020026;
    public static final int cast_ic_mini_controller_play_large = 0x7f020027;
    public static final int cast_ic_mini_controller_rewind30 = 0x7f020028;
    public static final int cast_ic_mini_controller_skip_next = 0x7f020029;
    public static final int cast_ic_mini_controller_skip_prev = 0x7f02002a;
    public static final int cast_ic_mini_controller_stop = 0x7f02002b;
    public static final int cast_ic_mini_controller_stop_large = 0x7f02002c;
    public static final int cast_ic_notification_disconnect = 0x7f02002d;
    public static final int cast_ic_notification_forward = 0x7f02002e;
    /**
     * forward10 precedes forward30 because digits compare one character at a time, and '1' is less
     * than '3'. The same rule puts plain forward (0x7f02002e) ahead of both, since a name that is
     * a prefix of a longer one sorts first.
     */
    public static final int cast_ic_notification_forward10 = 0x7f02002f;
    public static final int cast_ic_notification_forward30 = 0x7f020030;
    public static final int cast_ic_notification_pause = 0x7f020031;
    public static final int cast_ic_notification_play = 0x7f020032;
    public static final int cast_ic_notification_rewind = 0x7f020033;
    public static final int cast_ic_notification_rewind10 = 0x7f020034;
    public static final int cast_ic_notification_rewind30 = 0x7f020035;
    public static final int cast_ic_notification_skip_next = 0x7f020036;
    public static final int cast_ic_notification_skip_prev = 0x7f020037;
    public static final int cast_ic_notification_small_icon = 0x7f020038;
    public static final int cast_ic_notification_stop_live_stream = 0x7f020039;
    public static final int cast_mini_controller_gradient_light = 0x7f02003a;
    public static final int cast_mini_controller_img_placeholder = 0x7f02003b;
    public static final int cast_mini_controller_progress_drawable = 0x7f02003c;
    public static final int common_full_open_on_phone = 0x7f02003d;
    /**
     * The common_google_signin_btn_ group holds twenty values, 0x7f02003e to 0x7f020051: icon and
     * text, each in dark and light, each as a bare name followed by its disabled, focused, normal
     * and pressed variants. The bare name comes first because it is a prefix of its four suffixed
     * names, so icon_dark is 0x7f02003e and icon_dark_pressed is 0x7f020042, four steps later.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f02003e;
    public static final int common_google_signin_btn_icon_dark_disabled = 0x7f02003f;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f020040;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f020041;
    public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020042;
    public static final int common_google_signin_btn_icon_light = 0x7f020043;
    public static final int common_google_signin_btn_icon_light_disabled = 0x7f020044;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f020045;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f020046;
    public static final int common_google_signin_btn_icon_light_pressed = 0x7f020047;
    public static final int common_google_signin_btn_text_dark = 0x7f020048;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f020049;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f02004a;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f02004b;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f02004c;
    public static final int common_google_signin_btn_text_light = 0x7f02004d;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f02004e;
    public static final int common_google_signin_btn_text_light_focused = 0x7f02004f;
    public static final int common_google_signin_btn_text_light_normal = 0x7f020050;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f020051;
    public static final int common_ic_googleplayservices = 0x7f020052;
    /**
     * The common_plus_signin_btn_ group repeats the same twenty-entry pattern one step after
     * common_ic_googleplayservices, covering 0x7f020053 to 0x7f020066. Each variant's offset is
     * its offset in the google group plus 0x15; for example, icon_dark is 0x3e + 0x15 = 0x53, and
     * text_light_pressed is 0x51 + 0x15 = 0x66.
     */
    public static final int common_plus_signin_btn_icon_dark = 0x7f020053;
    public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f020054;
    public static final int common_plus_signin_btn_icon_dark_focused = 0x7f020055;
    public static final int common_plus_signin_btn_icon_dark_normal = 0x7f020056;
    public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020057;
    public static final int common_plus_signin_btn_icon_light = 0x7f020058;
    public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020059;
    public static final int common_plus_signin_btn_icon_light_focused = 0x7f02005a;
    public static final int common_plus_signin_btn_icon_light_normal = 0x7f02005b;
    public static final int common_plus_signin_btn_icon_light_pressed = 0x7f02005c;
    public static final int common_plus_signin_btn_text_dark = 0x7f02005d;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f02005e;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f02005f;
    public static final int common_plus_signin_btn_text_dark_normal = 0x7f020060;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020061;
    public static final int common_plus_signin_btn_text_light = 0x7f020062;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f020063;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f020064;
    public static final int common_plus_signin_btn_text_light_normal = 0x7f020065;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f020066;
    public static final int edittext_press = 0x7f020067;
    public static final int edittext_status_normal = 0x7f020068;
    public static final int edittext_status_press = 0x7f020069;
    public static final int empty_photo = 0x7f02006a;
    public static final int freetrial = 0x7f02006b;
    public static final int hint_popup_bg = 0x7f02006c;
    /**
     * The ic_ names span 0x7f02006d to 0x7f0200c5, eighty-nine entries. For example, ic_file_pdf
     * is 0x7f020085, offset 0x85 = 133, which makes it the 134th field counting from
     * action_item_btn.
     */
    public static final int ic_ad_banner = 0x7f02006d;
    public static final int ic_amazon = 0x7f02006e;
    public static final int ic_anonymous_user = 0x7f02006f;
    public static final int ic_au_one = 0x7f020070;
    public static final int ic_back_menu = 0x7f020071;
    public static final int ic_bluetooth = 0x7f020072;
    public static final int ic_calendar = 0x7f020073;
    public static final int ic_camera = 0x7f020074;
    public static final int ic_cancel = 0x7f020075;
    public static final int ic_close = 0x7f020076;
    public static final int ic_close_twitter_dialog = 0x7f020077;
    public static final int ic_coloring_page = 0x7f020078;
    public static final int ic_contact = 0x7f020079;
    public static final int ic_decoration = 0x7f02007a;
    public static final int ic_disconnected = 0x7f02007b;
    public static final int ic_document = 0x7f02007c;
    public static final int ic_down = 0x7f02007d;
    public static final int ic_driver_online_render = 0x7f02007e;
    public static final int ic_facebook_share = 0x7f02007f;
    public static final int ic_fan_page = 0x7f020080;
    public static final int ic_file_excel = 0x7f020081;
    public static final int ic_file_folder = 0x7f020082;
    /**
     * Underscore is 0x5F in ASCII, below every lowercase letter, so ic_file_folder (0x82) is
     * followed directly by ic_file_folder_up (0x83) and only then by ic_file_image (0x84).
     */
    public static final int ic_file_folder_up = 0x7f020083;
    public static final int ic_file_image = 0x7f020084;
    public static final int ic_file_pdf = 0x7f020085;
    public static final int ic_file_ppt = 0x7f020086;
    public static final int ic_file_ps = 0x7f020087;
    public static final int ic_file_txt = 0x7f020088;
    public static final int ic_file_unknown = 0x7f020089;
    public static final int ic_file_word = 0x7f02008a;
    public static final int ic_gmail = 0x7f02008b;
    /**
     * Likewise, ic_google_plus_one (0x8c) precedes ic_googledoc (0x8d): the names first differ at
     * the tenth character, '_' against 'd', and the underscore is smaller.
     */
    public static final int ic_google_plus_one = 0x7f02008c;
    public static final int ic_googledoc = 0x7f02008d;
    public static final int ic_gplus_share = 0x7f02008e;
    public static final int ic_hint_arrow_down = 0x7f02008f;
    public static final int ic_hint_arrow_up = 0x7f020090;
    public static final int ic_info = 0x7f020091;
    public static final int ic_instagram = 0x7f020092;
    public static final int ic_link = 0x7f020093;
    public static final int ic_mail = 0x7f020094;
    public static final int ic_mail_share = 0x7f020095;
    public static final int ic_maps = 0x7f020096;
    public static final int ic_menu = 0x7f020097;
    public static final int ic_menu_refresh = 0x7f020098;
    public static final int ic_menu_select = 0x7f020099;
    public static final int ic_new_item = 0x7f02009a;
    public static final int ic_next = 0x7f02009b;
    public static final int ic_no_driver = 0x7f02009c;
    public static final int ic_notifier = 0x7f02009d;
    public static final int ic_notifier_select = 0x7f02009e;
    public static final int ic_online_driver = 0x7f02009f;
    public static final int ic_pictures = 0x7f0200a0;
    public static final int ic_play_store = 0x7f0200a1;
    public static final int ic_plusone_medium_off_client = 0x7f0200a2;
    public static final int ic_plusone_small_off_client = 0x7f0200a3;
    public static final int ic_plusone_standard_off_client = 0x7f0200a4;
    public static final int ic_plusone_tall_off_client = 0x7f0200a5;
    public static final int ic_previous = 0x7f0200a6;
    public static final int ic_printer_online_render = 0x7f0200a7;
    public static final int ic_printer_search = 0x7f0200a8;
    /**
     * Eight rating entries, four for driver and then four for printer, take 0x7f0200a9 to
     * 0x7f0200b0. Within each set the suffix alone decides the order, as in excellence, then fine,
     * then notwork.
     */
    public static final int ic_rate_driver_excellence = 0x7f0200a9;
    public static final int ic_rate_driver_fine = 0x7f0200aa;
    public static final int ic_rate_driver_notwork = 0x7f0200ab;
    public static final int ic_rate_driver_unknow = 0x7f0200ac;
    public static final int ic_rate_printer_bad = 0x7f0200ad;
    public static final int ic_rate_printer_excellence = 0x7f0200ae;
    public static final int ic_rate_printer_fine = 0x7f0200af;
    public static final int ic_rate_printer_no_eval = 0x7f0200b0;
    public static final int ic_search = 0x7f0200b1;
    public static final int ic_setting = 0x7f0200b2;
    public static final int ic_share = 0x7f0200b3;
    public static final int ic_share_facebook = 0x7f0200b4;
    public static final int ic_share_gplus = 0x7f0200b5;
    public static final int ic_share_twitter = 0x7f0200b6;
    public static final int ic_sort_asc = 0x7f0200b7;
    public static final int ic_sort_desc = 0x7f0200b8;
    public static final int ic_star_rated = 0x7f0200b9;
    public static final int ic_store = 0x7f0200ba;
    public static final int ic_switch_off_enable = 0x7f0200bb;
    public static final int ic_switch_on_enable = 0x7f0200bc;
    public static final int ic_twitter = 0x7f0200bd;
    public static final int ic_twitter_dialog = 0x7f0200be;
    public static final int ic_twitter_share = 0x7f0200bf;
    public static final int ic_unknown = 0x7f0200c0;
    public static final int ic_update = 0x7f0200c1;
    public static final int ic_upgrade = 0x7f0200c2;
    public static final int ic_usb = 0x7f0200c3;
    public static final int ic_webpage = 0x7f0200c4;
    public static final int ic_wifi = 0x7f0200c5;
    /**
     * After the ic_ block the offsets continue at 0xc6 with no gap, so ic_wifi at 0xc5 and
     * impress_button_backgound at 0xc6 are neighbours even though their names share little beyond
     * the first letter.
     */
    public static final int impress_button_backgound = 0x7f0200c6;
    public static final int item_calendar_dialog_border = 0x7f0200c7;
    public static final int item_calendar_dialog_press = 0x7f0200c8;
    public static final int menu_press = 0x7f0200c9;
    public static final int notifier_press = 0x7f0200ca;
    public static final int page_landscape = 0x7f0200cb;
    public static final int page_portrait = 0x7f0200cc;
    public static final int photogrid_list_selector = 0x7f0200cd;
    public static final int places_ic_clear = 0x7f0200ce;
    public static final int places_ic_search = 0x7f0200cf;
    public static final int powered_by_google_dark = 0x7f0200d0;
    public static final int powered_by_google_light = 0x7f0200d1;
    public static final int progress_bar_border_bg = 0x7f0200d2;
    /**
     * The quantum_ic_ block runs from 0x7f0200d3 to 0x7f0200fa, forty values. Sizes and colours
     * are only part of each name, so variants such as pause_grey600_36 and pause_grey600_48 sit
     * next to each other at 0xe0 and 0xe1, ordered by the digit that differs.
     */
    public static final int quantum_ic_art_track_grey600_48 = 0x7f0200d3;
    public static final int quantum_ic_cast_connected_white_24 = 0x7f0200d4;
    public static final int quantum_ic_cast_white_36 = 0x7f0200d5;
    public static final int quantum_ic_clear_white_24 = 0x7f0200d6;
    public static final int quantum_ic_closed_caption_grey600_36 = 0x7f0200d7;
    public static final int quantum_ic_closed_caption_white_36 = 0x7f0200d8;
    public static final int quantum_ic_forward_10_white_24 = 0x7f0200d9;
    public static final int quantum_ic_forward_30_grey600_36 = 0x7f0200da;
    public static final int quantum_ic_forward_30_white_24 = 0x7f0200db;
    public static final int quantum_ic_forward_30_white_36 = 0x7f0200dc;
    public static final int quantum_ic_keyboard_arrow_down_white_36 = 0x7f0200dd;
    public static final int quantum_ic_pause_circle_filled_grey600_36 = 0x7f0200de;
    public static final int quantum_ic_pause_circle_filled_white_36 = 0x7f0200df;
    public static final int quantum_ic_pause_grey600_36 = 0x7f0200e0;
    public static final int quantum_ic_pause_grey600_48 = 0x7f0200e1;
    public static final int quantum_ic_pause_white_24 = 0x7f0200e2;
    public static final int quantum_ic_play_arrow_grey600_36 = 0x7f0200e3;
    public static final int quantum_ic_play_arrow_grey600_48 = 0x7f0200e4;
    public static final int quantum_ic_play_arrow_white_24 = 0x7f0200e5;
    public static final int quantum_ic_play_circle_filled_grey600_36 = 0x7f0200e6;
    public static final int quantum_ic_play_circle_filled_white_36 = 0x7f0200e7;
    public static final int quantum_ic_refresh_white_24 = 0x7f0200e8;
    public static final int quantum_ic_replay_10_white_24 = 0x7f0200e9;
    public static final int quantum_ic_replay_30_grey600_36 = 0x7f0200ea;
    public static final int quantum_ic_replay_30_white_24 = 0x7f0200eb;
    public static final int quantum_ic_replay_30_white_36 = 0x7f0200ec;
    public static final int quantum_ic_replay_white_24 = 0x7f0200ed;
    public static final int quantum_ic_skip_next_grey600_36 = 0x7f0200ee;
    public static final int quantum_ic_skip_next_white_24 = 0x7f0200ef;
    public static final int quantum_ic_skip_next_white_36 = 0x7f0200f0;
    public static final int quantum_ic_skip_previous_grey600_36 = 0x7f0200f1;
    public static final int quantum_ic_skip_previous_white_24 = 0x7f0200f2;
    public static final int quantum_ic_skip_previous_white_36 = 0x7f0200f3;
    public static final int quantum_ic_stop_grey600_36 = 0x7f0200f4;
    public static final int quantum_ic_stop_grey600_48 = 0x7f0200f5;
    public static final int quantum_ic_stop_white_24 = 0x7f0200f6;
    public static final int quantum_ic_volume_mute_grey600_36 = 0x7f0200f7;
    public static final int quantum_ic_volume_mute_white_36 = 0x7f0200f8;
    public static final int quantum_ic_volume_off_grey600_36 = 0x7f0200f9;
    public static final int quantum_ic_volume_off_white_36 = 0x7f0200fa;
    /**
     * Sixteen quickcontact_ entries follow, from 0x7f0200fb to 0x7f02010a.
     */
    public static final int quickcontact_arrow_down = 0x7f0200fb;
    public static final int quickcontact_arrow_up = 0x7f0200fc;
    public static final int quickcontact_bottom_frame = 0x7f0200fd;
    public static final int quickcontact_disambig_bottom_bg = 0x7f0200fe;
    public static final int quickcontact_disambig_divider = 0x7f0200ff;
    /**
     * Here the offsets cross from 0xff to 0x100: quickcontact_disambig_divider is 0x7f0200ff and
     * quickcontact_drop_shadow is 0x7f020100. The carry moves into the second-lowest byte and
     * leaves the 0x7f02 prefix alone, as it would for any offset up to 0xffff.
     */
    public static final int quickcontact_drop_shadow = 0x7f020100;
    public static final int quickcontact_photo_frame = 0x7f020101;
    public static final int quickcontact_slider_background = 0x7f020102;
    public static final int quickcontact_slider_btn = 0x7f020103;
    public static final int quickcontact_slider_btn_normal = 0x7f020104;
    public static final int quickcontact_slider_btn_on = 0x7f020105;
    public static final int quickcontact_slider_btn_pressed = 0x7f020106;
    public static final int quickcontact_slider_btn_selected = 0x7f020107;
    public static final int quickcontact_slider_grip_left = 0x7f020108;
    public static final int quickcontact_slider_grip_right = 0x7f020109;
    public static final int quickcontact_top_frame = 0x7f02010a;
    /**
     * rating_bar_background (0x7f02010b) precedes ratingstars_normal because the names first
     * differ at the seventh character, and '_' sorts below 's'.
     */
    public static final int rating_bar_background = 0x7f02010b;
    public static final int ratingstars_normal = 0x7f02010c;
    public static final int ratingstars_small = 0x7f02010d;
    /**
     * The small_button_ trio mirrors the bottom_button_ trio at 0x7f02000c to 0x7f02000e:
     * background, then click_background, then normal_background, in the order set by 'b' < 'c' <
     * 'n'.
     */
    public static final int small_button_background = 0x7f02010e;
    public static final int small_button_click_background = 0x7f02010f;
    public static final int small_button_normal_background = 0x7f020110;
    public static final int spinner_blue_76 = 0x7f020111;
    public static final int sym_action_add = 0x7f020112;
    public static final int sym_action_map = 0x7f020113;
    public static final int toast_frame_holo = 0x7f020114;
    public static final int white_frame = 0x7f020115;
    public static final int wrap_image_decor_background = 0x7f020116;
    /**
     * Last entry, at offset 0x117 = 279, so the class holds 280 values. A name that sorts after
     * this one takes 0x7f020118 without moving any existing value.
     */
    public static final int yellow_progress = 0x7f020117;
}

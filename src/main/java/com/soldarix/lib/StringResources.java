/*
 * Holds integer IDs for string resources as public constants, grouped by name prefix such as
 * action_, lbl_, hint_, msg_ and title_, plus cast_, common_ and place_autocomplete_ runs. Fields
 * given a value where declared are compile-time constants. A smaller set is declared blank and
 * assigned in the static block at the end, so those fields are not constant expressions and are
 * read through this class at run time. The class has no methods and no mutable state, so callers
 * only read the fields.
 */
package com.soldarix.lib;

/**
 * String resource IDs.
 *
 */
public final class StringResources {
	/**
	 * From here to title_mail_server_config the values rise by one per field, starting at
	 * 2131231140. The run skips 2131231196 and 2131231199, which title_delete and
	 * title_file_browser take further down, so a field's value can't be inferred from its
	 * neighbours in the file.
	 */
	public static final int action_download_manager = 2131231140;
	public static final int action_logout = 2131231141;
	public static final int action_mailserver = 2131231142;
	public static final int action_remove_all = 2131231143;
	public static final int action_share = 2131231144;
	public static final int add_account = 2131231145;
	public static final int authorities = 2131231146;
	public static final int button_save = 2131231147;
	public static final int button_send = 2131231148;
	public static final int hint_email = 2131231149;
	public static final int hint_end_with = 2131231150;
	public static final int hint_password = 2131231151;
	public static final int hint_smtp_port = 2131231152;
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
	public static final int msg_account_info_is_incorrect = 2131231170;
	public static final int msg_account_info_was_changed = 2131231171;
	public static final int msg_account_info_was_changed_when_load_mail = 2131231172;
	public static final int msg_action_fail = 2131231173;
	public static final int msg_attached_before = 2131231174;
	public static final int msg_create_server_config_mail = 2131231175;
	public static final int msg_delete_file = 2131231176;
	public static final int msg_delete_mail_config = 2131231177;
	public static final int msg_err_connection_timeout = 2131231178;
	public static final int msg_err_send_mail_fail = 2131231179;
	public static final int msg_fill_all_field_on_screen = 2131231180;
	public static final int msg_folder_cant_be_read = 2131231181;
	public static final int msg_loading = 2131231182;
	public static final int msg_logging_in = 2131231183;
	public static final int msg_logout = 2131231184;
	public static final int msg_mail_not_available = 2131231185;
	public static final int msg_no_account = 2131231186;
	public static final int msg_not_files_downloaded = 2131231187;
	public static final int msg_not_recogrize_action_intent = 2131231188;
	public static final int msg_problem_conn_mail_server = 2131231189;
	public static final int msg_remove_attachment_file = 2131231190;
	public static final int msg_save_at = 2131231191;
	public static final int msg_sending = 2131231192;
	public static final int msg_setup_account = 2131231193;
	public static final int spec_raquo = 2131231194;
	public static final int title_choose_account = 2131231195;
	/**
	 * Jumps from 2131231195 to 2131231197 because 2131231196 already belongs to title_delete,
	 * declared below.
	 */
	public static final int title_email_client = 2131231197;
	public static final int title_error = 2131231198;
	public static final int title_mail_server_config = 2131231200;
	/**
	 * From accept onward the run is no longer contiguous: 2131231201, then 2131231208 and
	 * 2131231209, 2131231213 to 2131231215, and 2131231233 to 2131231237, with the values in
	 * between used by no field of this class.
	 */
	public static final int accept = 2131231201;
	public static final int cast_invalid_stream_duration_text = 2131231208;
	public static final int cast_invalid_stream_position_text = 2131231209;
	public static final int create_calendar_message = 2131231213;
	public static final int create_calendar_title = 2131231214;
	public static final int decline = 2131231215;
	public static final int store_picture_message = 2131231233;
	public static final int store_picture_title = 2131231234;
	public static final int tagmanager_preview_dialog_button = 2131231235;
	public static final int tagmanager_preview_dialog_message = 2131231236;
	public static final int tagmanager_preview_dialog_title = 2131231237;
	/**
	 * Declared after higher IDs but numbered lower: the cast_, common_ and place_autocomplete_
	 * fields form one unbroken run, one per field in declaration order, from 2131230720 for
	 * cast_casting_to_device up to 2131230772 for place_autocomplete_search_hint.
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
	public static final int place_autocomplete_clear_button = 2131230771;
	public static final int place_autocomplete_search_hint = 2131230772;
	/**
	 * Blank final whose value, 2131230799, comes from the static block. Unlike the initialized
	 * fields it is not a constant expression, so it cannot be a switch case label or annotation
	 * value, and each read goes through this class at run time instead of being copied into the
	 * caller.
	 */
	public static final int btn_register;
	public static final int dialg_webview_error_btn_retry;
	/**
	 * Initialized here, while its neighbours dialg_webview_error_btn_retry (2131230844) and
	 * dialog_btn_ok (2131230846) are set in the static block, so among the dialog_ fields only
	 * this one is a compile-time constant.
	 */
	public static final int dialog_btn_clear = 2131230845;
	public static final int dialog_btn_ok;
	public static final int dialog_webview_error_message;
	public static final int dialog_webview_error_title;
	public static final int input_folder_name = 2131230855;
	public static final int switch_accounts;
	public static final int label_new_folder = 2131230911;
	/**
	 * Gets 2131230906 in the static block, below the 2131230911 of label_new_folder declared just
	 * above it; in this part of the file declaration order does not follow value order.
	 */
	public static final int label_loading;
	public static final int label_select_document_file = 2131230967;
	public static final int login = 2131230979;
	public static final int label_processing;
	public static final int msg_create_foldername_fail = 2131230995;
	public static final int msg_create_foldername_success = 2131230996;
	public static final int msg_err_foldername = 2131231009;
	public static final int msg_no_sdcard = 2131231055;
	public static final int msg_not_exit_parent_folder = 2131231057;
	public static final int msg_twitter_loading_error = 2131231072;
	public static final int msg_fb_loading_error = 2131231034;
	public static final int msg_google_account_not_exist = 2131231127;
	/**
	 * The three share_title_ fields get consecutive values 2131231109, 2131231110 and 2131231111
	 * in the static block, followed by switch_accounts at 2131231112.
	 */
	public static final int share_title_fb;
	public static final int share_title_gplus;
	public static final int share_title_twitter;
	public static final int toast_share_done;
	public static final int title_authen = 2131231131;
	public static final int title_delete = 2131231196;
	public static final int title_file_browser = 2131231199;
	/**
	 * Gets 2131231053, a different ID from msg_google_account_not_exist (2131231127) above despite
	 * the similar names, so the two refer to different strings.
	 */
	public static final int msg_no_google_account;
	public static final int other_user;
	public static final int login_fail;

	static {
		// Each of the fifteen blank finals declared above gets exactly one assignment here, as
		// Java requires for a static final field without an initializer. Leaving one out or
		// assigning it twice fails to compile, so a new blank field needs its line here. The
		// assignments run in ascending value order, from 2131230799 to 2131231122, not in
		// declaration order.
		btn_register = 2131230799;
		dialg_webview_error_btn_retry = 2131230844;
		dialog_btn_ok = 2131230846;
		dialog_webview_error_message = 2131230848;
		dialog_webview_error_title = 2131230849;
		label_loading = 2131230906;
		label_processing = 2131230954;
		login_fail = 2131230980;
		msg_no_google_account = 2131231053;
		other_user = 2131231079;
		share_title_fb = 2131231109;
		share_title_gplus = 2131231110;
		share_title_twitter = 2131231111;
		switch_accounts = 2131231112;
		toast_share_done = 2131231122;
	}

}

/*
 * Holds a flat table of named int values that other code reads by field name; there are no methods
 * and no state beyond these constants. Most fields get their value in the declaration, which makes
 * them compile-time constants copied into every class that reads them. Four are blank finals
 * filled in by the static initializer at the end, so they are read from this class at run time,
 * after it has been initialized. Fields are listed alphabetically, and, checked entry by entry,
 * their values rise in the same order, so no two fields share a value, though some values between
 * neighbours belong to no field.
 */
package com.soldarix.lib;

/**
 * Final, so it cannot be subclassed; every member is a static field, so callers always go through
 * the class name, as in DrawableRes.ic_info.
 */
public final class DrawableRes {
	/**
	 * This is the lowest value in the class. LayoutRes also has an action_item_btn, but there it
	 * is 2130968577, so the class a caller names decides which number it gets.
	 */
	public static final int action_item_btn                                  = 2130837504;
	public static final int action_item_selected                             = 2130837505;
	/**
	 * The value jumps from 2130837505 to 2130837507, and no field holds 2130837506.
	 * IdRes.arrow_down is the unrelated 2131689659.
	 */
	public static final int arrow_down                                       = 2130837507;
	public static final int arrow_up                                         = 2130837508;
	/**
	 * No field holds the values 2130837509 to 2130837511, between arrow_up and this entry. A
	 * number that falls in such a gap cannot be matched back to a name from this table.
	 */
	public static final int bg_quickaction                                   = 2130837512;
	public static final int border_background_menu                           = 2130837515;
	public static final int bottom_button_background                         = 2130837516;
	public static final int bottom_button_click_background                   = 2130837517;
	public static final int bottom_button_normal_background                  = 2130837518;
	public static final int btn_normal                                       = 2130837519;
	public static final int btn_selected                                     = 2130837520;
	public static final int button_background_edit_text                      = 2130837521;
	/**
	 * The cast_ entries run without a gap from 2130837525 to 2130837564: forty fields, each
	 * exactly one above the one before.
	 */
	public static final int cast_album_art_placeholder                       = 2130837525;
	public static final int cast_album_art_placeholder_large                 = 2130837526;
	public static final int cast_expanded_controller_actionbar_bg_gradient_light = 2130837527;
	public static final int cast_expanded_controller_bg_gradient_light       = 2130837528;
	public static final int cast_ic_expanded_controller_closed_caption       = 2130837529;
	public static final int cast_ic_expanded_controller_forward30            = 2130837530;
	public static final int cast_ic_expanded_controller_mute                 = 2130837531;
	public static final int cast_ic_expanded_controller_pause                = 2130837532;
	public static final int cast_ic_expanded_controller_play                 = 2130837533;
	public static final int cast_ic_expanded_controller_rewind30             = 2130837534;
	public static final int cast_ic_expanded_controller_skip_next            = 2130837535;
	public static final int cast_ic_expanded_controller_skip_previous        = 2130837536;
	public static final int cast_ic_mini_controller_closed_caption           = 2130837537;
	public static final int cast_ic_mini_controller_forward30                = 2130837538;
	public static final int cast_ic_mini_controller_mute                     = 2130837539;
	public static final int cast_ic_mini_controller_pause                    = 2130837540;
	public static final int cast_ic_mini_controller_pause_large              = 2130837541;
	public static final int cast_ic_mini_controller_play                     = 2130837542;
	public static final int cast_ic_mini_controller_play_large               = 2130837543;
	public static final int cast_ic_mini_controller_rewind30                 = 2130837544;
	public static final int cast_ic_mini_controller_skip_next                = 2130837545;
	public static final int cast_ic_mini_controller_skip_prev                = 2130837546;
	public static final int cast_ic_mini_controller_stop                     = 2130837547;
	public static final int cast_ic_mini_controller_stop_large               = 2130837548;
	public static final int cast_ic_notification_disconnect                  = 2130837549;
	public static final int cast_ic_notification_forward                     = 2130837550;
	public static final int cast_ic_notification_forward10                   = 2130837551;
	public static final int cast_ic_notification_forward30                   = 2130837552;
	public static final int cast_ic_notification_pause                       = 2130837553;
	public static final int cast_ic_notification_play                        = 2130837554;
	public static final int cast_ic_notification_rewind                      = 2130837555;
	public static final int cast_ic_notification_rewind10                    = 2130837556;
	public static final int cast_ic_notification_rewind30                    = 2130837557;
	public static final int cast_ic_notification_skip_next                   = 2130837558;
	public static final int cast_ic_notification_skip_prev                   = 2130837559;
	public static final int cast_ic_notification_small_icon                  = 2130837560;
	public static final int cast_ic_notification_stop_live_stream            = 2130837561;
	public static final int cast_mini_controller_gradient_light              = 2130837562;
	public static final int cast_mini_controller_img_placeholder             = 2130837563;
	public static final int cast_mini_controller_progress_drawable           = 2130837564;
	/**
	 * The common_ entries carry on straight from the cast_ run, covering 2130837565 to 2130837606
	 * with forty-two fields. Every value from 2130837525 to 2130837606 therefore belongs to some
	 * field.
	 */
	public static final int common_full_open_on_phone                        = 2130837565;
	/**
	 * In each sign-in family, the name without a suffix comes just before its _disabled, _focused,
	 * _normal and _pressed variants, one apart. For example, common_google_signin_btn_icon_dark is
	 * 2130837566, and its four variants are 2130837567 to 2130837570.
	 */
	public static final int common_google_signin_btn_icon_dark               = 2130837566;
	public static final int common_google_signin_btn_icon_dark_disabled      = 2130837567;
	public static final int common_google_signin_btn_icon_dark_focused       = 2130837568;
	public static final int common_google_signin_btn_icon_dark_normal        = 2130837569;
	public static final int common_google_signin_btn_icon_dark_pressed       = 2130837570;
	public static final int common_google_signin_btn_icon_light              = 2130837571;
	public static final int common_google_signin_btn_icon_light_disabled     = 2130837572;
	public static final int common_google_signin_btn_icon_light_focused      = 2130837573;
	public static final int common_google_signin_btn_icon_light_normal       = 2130837574;
	public static final int common_google_signin_btn_icon_light_pressed      = 2130837575;
	public static final int common_google_signin_btn_text_dark               = 2130837576;
	public static final int common_google_signin_btn_text_dark_disabled      = 2130837577;
	public static final int common_google_signin_btn_text_dark_focused       = 2130837578;
	public static final int common_google_signin_btn_text_dark_normal        = 2130837579;
	public static final int common_google_signin_btn_text_dark_pressed       = 2130837580;
	public static final int common_google_signin_btn_text_light              = 2130837581;
	public static final int common_google_signin_btn_text_light_disabled     = 2130837582;
	public static final int common_google_signin_btn_text_light_focused      = 2130837583;
	public static final int common_google_signin_btn_text_light_normal       = 2130837584;
	public static final int common_google_signin_btn_text_light_pressed      = 2130837585;
	public static final int common_ic_googleplayservices                     = 2130837586;
	public static final int common_plus_signin_btn_icon_dark                 = 2130837587;
	public static final int common_plus_signin_btn_icon_dark_disabled        = 2130837588;
	public static final int common_plus_signin_btn_icon_dark_focused         = 2130837589;
	public static final int common_plus_signin_btn_icon_dark_normal          = 2130837590;
	public static final int common_plus_signin_btn_icon_dark_pressed         = 2130837591;
	public static final int common_plus_signin_btn_icon_light                = 2130837592;
	public static final int common_plus_signin_btn_icon_light_disabled       = 2130837593;
	public static final int common_plus_signin_btn_icon_light_focused        = 2130837594;
	public static final int common_plus_signin_btn_icon_light_normal         = 2130837595;
	public static final int common_plus_signin_btn_icon_light_pressed        = 2130837596;
	public static final int common_plus_signin_btn_text_dark                 = 2130837597;
	public static final int common_plus_signin_btn_text_dark_disabled        = 2130837598;
	public static final int common_plus_signin_btn_text_dark_focused         = 2130837599;
	public static final int common_plus_signin_btn_text_dark_normal          = 2130837600;
	public static final int common_plus_signin_btn_text_dark_pressed         = 2130837601;
	public static final int common_plus_signin_btn_text_light                = 2130837602;
	public static final int common_plus_signin_btn_text_light_disabled       = 2130837603;
	public static final int common_plus_signin_btn_text_light_focused        = 2130837604;
	public static final int common_plus_signin_btn_text_light_normal         = 2130837605;
	public static final int common_plus_signin_btn_text_light_pressed        = 2130837606;
	/**
	 * The value jumps from 2130837606 to 2130837623, so 2130837607 to 2130837622 have no field
	 * here.
	 */
	public static final int ic_close_twitter_dialog                          = 2130837623;
	public static final int ic_decoration                                    = 2130837626;
	/**
	 * A blank final with no initializer: Java requires the static block below to assign it exactly
	 * once. Because it is not a constant variable, it cannot serve as a switch case label or an
	 * annotation element, and reading it from another class first initializes DrawableRes.
	 */
	public static final int ic_facebook_share;
	/**
	 * Another blank final, set to 2130837646 in the static block. It keeps the ascending order
	 * between ic_facebook_share (2130837631) and ic_info.
	 */
	public static final int ic_gplus_share;
	public static final int ic_info                                          = 2130837649;
	public static final int ic_mail_share                                    = 2130837653;
	public static final int ic_next                                          = 2130837659;
	public static final int ic_plusone_medium_off_client                     = 2130837666;
	public static final int ic_plusone_small_off_client                      = 2130837667;
	public static final int ic_plusone_standard_off_client                   = 2130837668;
	public static final int ic_plusone_tall_off_client                       = 2130837669;
	public static final int ic_previous                                      = 2130837670;
	public static final int ic_star_rated                                    = 2130837689;
	/**
	 * Blank final set to 2130837694, exactly one below ic_twitter_share's 2130837695.
	 */
	public static final int ic_twitter_dialog;
	public static final int ic_twitter_share                                 = 2130837695;
	public static final int places_ic_clear                                  = 2130837710;
	public static final int places_ic_search                                 = 2130837711;
	public static final int powered_by_google_dark                           = 2130837712;
	public static final int powered_by_google_light                          = 2130837713;
	/**
	 * Blank final set to 2130837714, one below the first quantum_ entry. With the quantum_ and
	 * quickcontact_ runs that follow, it starts an unbroken stretch that reaches 2130837770.
	 */
	public static final int progress_bar_border_bg;
	/**
	 * The quantum_ entries cover 2130837715 to 2130837754 with forty fields and no gap. The
	 * quickcontact_ entries go on from 2130837755 to 2130837770.
	 */
	public static final int quantum_ic_art_track_grey600_48                  = 2130837715;
	public static final int quantum_ic_cast_connected_white_24               = 2130837716;
	public static final int quantum_ic_cast_white_36                         = 2130837717;
	public static final int quantum_ic_clear_white_24                        = 2130837718;
	public static final int quantum_ic_closed_caption_grey600_36             = 2130837719;
	public static final int quantum_ic_closed_caption_white_36               = 2130837720;
	public static final int quantum_ic_forward_10_white_24                   = 2130837721;
	public static final int quantum_ic_forward_30_grey600_36                 = 2130837722;
	public static final int quantum_ic_forward_30_white_24                   = 2130837723;
	public static final int quantum_ic_forward_30_white_36                   = 2130837724;
	public static final int quantum_ic_keyboard_arrow_down_white_36          = 2130837725;
	public static final int quantum_ic_pause_circle_filled_grey600_36        = 2130837726;
	public static final int quantum_ic_pause_circle_filled_white_36          = 2130837727;
	public static final int quantum_ic_pause_grey600_36                      = 2130837728;
	public static final int quantum_ic_pause_grey600_48                      = 2130837729;
	public static final int quantum_ic_pause_white_24                        = 2130837730;
	public static final int quantum_ic_play_arrow_grey600_36                 = 2130837731;
	public static final int quantum_ic_play_arrow_grey600_48                 = 2130837732;
	public static final int quantum_ic_play_arrow_white_24                   = 2130837733;
	public static final int quantum_ic_play_circle_filled_grey600_36         = 2130837734;
	public static final int quantum_ic_play_circle_filled_white_36           = 2130837735;
	public static final int quantum_ic_refresh_white_24                      = 2130837736;
	public static final int quantum_ic_replay_10_white_24                    = 2130837737;
	public static final int quantum_ic_replay_30_grey600_36                  = 2130837738;
	public static final int quantum_ic_replay_30_white_24                    = 2130837739;
	public static final int quantum_ic_replay_30_white_36                    = 2130837740;
	public static final int quantum_ic_replay_white_24                       = 2130837741;
	public static final int quantum_ic_skip_next_grey600_36                  = 2130837742;
	public static final int quantum_ic_skip_next_white_24                    = 2130837743;
	public static final int quantum_ic_skip_next_white_36                    = 2130837744;
	public static final int quantum_ic_skip_previous_grey600_36              = 2130837745;
	public static final int quantum_ic_skip_previous_white_24                = 2130837746;
	public static final int quantum_ic_skip_previous_white_36                = 2130837747;
	public static final int quantum_ic_stop_grey600_36                       = 2130837748;
	public static final int quantum_ic_stop_grey600_48                       = 2130837749;
	public static final int quantum_ic_stop_white_24                         = 2130837750;
	public static final int quantum_ic_volume_mute_grey600_36                = 2130837751;
	public static final int quantum_ic_volume_mute_white_36                  = 2130837752;
	public static final int quantum_ic_volume_off_grey600_36                 = 2130837753;
	public static final int quantum_ic_volume_off_white_36                   = 2130837754;
	public static final int quickcontact_arrow_down                          = 2130837755;
	public static final int quickcontact_arrow_up                            = 2130837756;
	public static final int quickcontact_bottom_frame                      = 2130837757;
	public static final int quickcontact_disambig_bottom_bg                  = 2130837758;
	public static final int quickcontact_disambig_divider                    = 2130837759;
	public static final int quickcontact_drop_shadow                         = 2130837760;
	public static final int quickcontact_photo_frame                         = 2130837761;
	public static final int quickcontact_slider_background                   = 2130837762;
	public static final int quickcontact_slider_btn                          = 2130837763;
	public static final int quickcontact_slider_btn_normal                   = 2130837764;
	public static final int quickcontact_slider_btn_on                       = 2130837765;
	public static final int quickcontact_slider_btn_pressed                  = 2130837766;
	public static final int quickcontact_slider_btn_selected                 = 2130837767;
	public static final int quickcontact_slider_grip_left                    = 2130837768;
	public static final int quickcontact_slider_grip_right                   = 2130837769;
	public static final int quickcontact_top_frame                           = 2130837770;
	/**
	 * The value jumps from 2130837770 to 2130837778, so 2130837771 to 2130837777 belong to no
	 * field.
	 */
	public static final int sym_action_add                                   = 2130837778;
	public static final int sym_action_map                                   = 2130837779;
	/**
	 * This is the highest value in the class, 2130837780. An entry placed after it alphabetically
	 * would need a larger value to keep the ascending order that every current entry follows.
	 */
	public static final int toast_frame_holo                                 = 2130837780;

	static {
		// Each value set here still fits the ascending order of the declarations; for example,
		// 2130837631 lies between ic_decoration (2130837626) and ic_info (2130837649). Dropping
		// any of these four assignments, or repeating one, is a compile error, because a blank
		// static final must be definitely assigned exactly once.
		ic_facebook_share = 2130837631;
		ic_gplus_share = 2130837646;
		ic_twitter_dialog = 2130837694;
		progress_bar_border_bg = 2130837714;
	}
}

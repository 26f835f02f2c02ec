/*
 * Holds named int values for other code to read by field name, with no methods or mutable state.
 * Most are compile-time constants set in their declarations. Twenty-six are blank finals assigned
 * in the static initializer, so they are read from this class at run time rather than copied into
 * callers. Unlike in DrawableRes, the alphabetical order of the names says nothing about the order
 * of their values.
 */
package com.soldarix.lib;

public final class IdRes {
	/**
	 * adjust_height (2131689486) and adjust_width (2131689487) share a run with none, icon_only,
	 * standard, wide, auto, dark, light, triangle, underline, bottom and top. Together they fill
	 * every value up to 2131689498, though the names are spread across the whole list.
	 */
	public static final int adjust_height                                 = 2131689486;
	public static final int adjust_width                                  = 2131689487;
	/**
	 * Blank final, set to 2131689659 in the static block. It has no link to
	 * DrawableRes.arrow_down, which is 2130837507.
	 */
	public static final int arrow_down;
	public static final int arrow_up;
	/**
	 * 2131689580 is listed before audio_list_view's 2131689578, so a field's neighbours in this
	 * list do not fix its value.
	 */
	public static final int audio_empty_message							  = 2131689580;
	public static final int audio_list_view								  = 2131689578;
	public static final int auto                                          = 2131689492;
	public static final int background_image_view                         = 2131689552;
	public static final int background_place_holder_image_view            = 2131689554;
	public static final int bottom                                        = 2131689497;
	public static final int border_line;
	public static final int button                                        = 2131689568;
	/**
	 * The button values interleave: button_0 is 2131689560, button_1 is 2131689561,
	 * button_play_pause_toggle is 2131689562, button_2 is 2131689563 and button_3 is 2131689564.
	 */
	public static final int button_0											  = 2131689560;
	public static final int button_1											  = 2131689561;
	public static final int button_2                                      = 2131689563;
	public static final int button_3                                      = 2131689564;
	public static final int button_play_pause_toggle                      = 2131689562;
	public static final int cancel;
	/**
	 * The nine cast_button_type_ entries hold the lowest values, 2131689472 to 2131689480. The
	 * cast_featurehighlight_ entries and crash_reporting_present continue the run without a gap to
	 * 2131689484.
	 */
	public static final int cast_button_type_closed_caption               = 2131689472;
	public static final int cast_button_type_custom                       = 2131689473;
	public static final int cast_button_type_empty                        = 2131689474;
	public static final int cast_button_type_forward_30_seconds           = 2131689475;
	public static final int cast_button_type_mute_toggle                  = 2131689476;
	public static final int cast_button_type_play_pause_toggle            = 2131689477;
	public static final int cast_button_type_rewind_30_seconds            = 2131689478;
	public static final int cast_button_type_skip_next                    = 2131689479;
	public static final int cast_button_type_skip_previous                = 2131689480;
	public static final int cast_featurehighlight_help_text_body_view     = 2131689481;
	public static final int cast_featurehighlight_help_text_header_view   = 2131689482;
	public static final int cast_featurehighlight_view                    = 2131689483;
	public static final int center                                        = 2131689571;
	public static final int clear;
	public static final int container_all												  = 2131689569;
	public static final int container_current                             = 2131689570;
	public static final int controllers                                   = 2131689553;
	public static final int crash_reporting_present                       = 2131689484;
	public static final int dark                                          = 2131689493;
	public static final int edit_text;
	public static final int end_text												  = 2131689558;
	public static final int fb_btn_error;
	public static final int fb_btn_progress;
	public static final int fb_btn_webview;
	public static final int footer                                        = 2131689772;
	public static final int header2                                       = 2131689771;
	public static final int icon;
	public static final int icon_only                                     = 2131689489;
	public static final int icon_view												  = 2131689572;
	public static final int light												  = 2131689494;
	public static final int loading_indicator                             = 2131689565;
	/**
	 * main_container starts an unbroken run from 2131689551 to 2131689582 (radio and text are the
	 * last two) that takes in thirty-two inline fields, among them seek_bar, toolbar, tab_host and
	 * both list views.
	 */
	public static final int main_container                                = 2131689551;
	public static final int msg;
	public static final int none                                          = 2131689488;
	public static final int ok;
	/**
	 * The place_autocomplete_ entries cover 2131689710 to 2131689717, and scroller, set in the
	 * static block, takes the next value, 2131689718.
	 */
	public static final int place_autocomplete_clear_button				= 2131689712;
	public static final int place_autocomplete_powered_by_google			= 2131689714;
	public static final int place_autocomplete_prediction_primary_text	= 2131689716;
	public static final int place_autocomplete_prediction_secondary_text	= 2131689717;
	public static final int place_autocomplete_progress					= 2131689715;
	public static final int place_autocomplete_search_button  			= 2131689710;
	public static final int place_autocomplete_search_input   			= 2131689711;
	public static final int place_autocomplete_separator      			= 2131689713;
	public static final int progress_layout;
	/**
	 * progressBar (2131689575) and progressbar (2131689655, set in the static block) differ only
	 * in letter case. Java treats them as two separate fields with different values.
	 */
	public static final int progressBar                                   = 2131689575;
	public static final int progressbar;
	public static final int radio                                         = 2131689581;
	public static final int scroll                                        = 2131689657;
	public static final int scroller;
	public static final int seek_bar                                      = 2131689559;
	public static final int seek_bar_controls                             = 2131689556;
	public static final int share_close;
	public static final int share_icon;
	public static final int share_title;
	public static final int share_title_main_layout                               = 2131689809;
	public static final int standard                                      = 2131689490;
	public static final int start_text                                    = 2131689557;
	public static final int status_text                                   = 2131689555;
	public static final int subtitle_view												= 2131689574;
	public static final int tab_host                                      = 2131689576;
	public static final int text                                          = 2131689582;
	public static final int textTitle                                     = 2131689567;
	public static final int text_empty_message							    = 2131689579;
	public static final int text_list_view								    = 2131689577;
	public static final int title;
	public static final int title_view											      = 2131689573;
	public static final int toast                                         = 2131689828;
	public static final int toast_message;
	public static final int toolbar													  = 2131689566;
	public static final int top                                           = 2131689498;
	public static final int tracks;
	public static final int triangle												  = 2131689495;
	public static final int twitter_btn_error;
	public static final int twitter_btn_progress;
	public static final int twitter_dummy_view;
	public static final int twitter_tweet_webview;
	public static final int underline                                     = 2131689496;
	public static final int webview;
	public static final int wide													      = 2131689491;

	static {
		// Values set here join the same runs as the inline ones. icon, title and border_line take
		// 2131689507 to 2131689509. The fb_btn_ entries take 2131689649 to 2131689651. The four
		// twitter_ entries take 2131689831 to 2131689834.
		arrow_down = 2131689659;
		arrow_up = 2131689656;
		border_line = 2131689509;
		cancel = 2131689596;
		clear = 2131689661;
		edit_text = 2131689660;
		fb_btn_error = 2131689651;
		fb_btn_progress = 2131689650;
		fb_btn_webview = 2131689649;
		icon = 2131689507;
		msg = 2131689767;
		ok = 2131689597;
		progress_layout = 2131689702;
		progressbar = 2131689655;
		scroller = 2131689718;
		share_close = 2131689812;
		share_icon = 2131689810;
		share_title = 2131689811;
		title = 2131689508;
		toast_message = 2131689829;
		tracks = 2131689658;
		twitter_btn_error = 2131689834;
		twitter_btn_progress = 2131689833;
		twitter_dummy_view = 2131689832;
		twitter_tweet_webview = 2131689831;
		webview = 2131689838;
	}
}

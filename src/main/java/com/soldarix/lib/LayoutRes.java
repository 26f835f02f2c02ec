/*
 * Holds twenty-two named int values. Ten are set in their declarations as compile-time constants,
 * and twelve are blank finals that the static initializer must assign exactly once each, or
 * compilation fails.
 */
package com.soldarix.lib;

public final class LayoutRes {
	/**
	 * This is 2130968577, not the 2130837504 held by DrawableRes.action_item_btn; the class a
	 * caller names picks the number.
	 */
	public static final int action_item_btn;
	public static final int action_item_list;
	/**
	 * The cast_ entries run one apart from 2130968590 to 2130968595, and the place_autocomplete_
	 * entries from 2130968633 to 2130968636.
	 */
	public static final int cast_expanded_controller_activity = 2130968590;
	public static final int cast_help_text = 2130968591;
	public static final int cast_intro_overlay = 2130968592;
	public static final int cast_mini_controller = 2130968593;
	public static final int cast_tracks_chooser_dialog_layout = 2130968594;
	public static final int cast_tracks_chooser_dialog_row_layout = 2130968595;
	public static final int facebook_button;
	public static final int gps_authen_dialog;
	public static final int input_text_dialog;
	public static final int place_autocomplete_fragment = 2130968633;
	public static final int place_autocomplete_item_powered_by_google = 2130968634;
	public static final int place_autocomplete_item_prediction = 2130968635;
	public static final int place_autocomplete_progress = 2130968636;
	public static final int popup;
	public static final int progress_dialog_layout;
	public static final int quickaction;
	public static final int share_twitter_layout;
	public static final int toast_mini;
	public static final int twitter_tweet_button;
	public static final int web_authen_dialog;

	static {
		action_item_btn = 2130968577;
		action_item_list = 2130968578;
		facebook_button = 2130968613;
		gps_authen_dialog = 2130968615;
		input_text_dialog = 2130968618;
		popup = 2130968637;
		progress_dialog_layout = 2130968647;
		quickaction = 2130968650;
		share_twitter_layout = 2130968665;
		toast_mini = 2130968672;
		twitter_tweet_button = 2130968674;
		web_authen_dialog = 2130968676;
	}
}

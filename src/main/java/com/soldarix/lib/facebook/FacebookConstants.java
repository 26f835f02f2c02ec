/*
 * Fixed URL strings: a store page, a share prefix, and a format for the like plugin.
 */
package com.soldarix.lib.facebook;

public class FacebookConstants {
	public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.soldarix.starprint";
	public static final String SHARE_URL_PREFIX = "https://www.facebook.com/sharer/sharer.php?u=";

	/**
	 * Fill with String.format in this order: layout, width, height, colorscheme, href, locale.
	 */
	public static final String LIKE_URL_FORMAT = "https://www.facebook.com/plugins/like.php?"
			+ "layout=%s&show_faces=false&width=%s&height=%s&action=like&colorscheme=%s&href=%s&locale=%s";
}

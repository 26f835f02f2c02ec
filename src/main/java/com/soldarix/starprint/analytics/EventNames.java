/*
 * String constants that Analytics passes as categories, actions, labels and screen-related values.
 * The strings are sent exactly as written.
 */
package com.soldarix.starprint.analytics;

public class EventNames
{
	public static final String FANS_PAGE = "FansPage";
	public static final String PRINT_OPTION = "PrintOption";
	
	/**
	 * Changing any string here changes the name that reporting receives for that event.
	 */
	public static final String CHANG_OPTION = "ChangOption";
	public static final String PAPER_SIZE = "PaperSize";
	public static final String MARGIN = "Margin";
	public static final String ORIENTATION = "Orientation";
	public static final String PICTURE_SIZE = "PictureSize";
	public static final String DUPLEX = "Duplex";
	public static final String PAPER_SOURCE = "PaperSource";
	public static final String PAGER_TYPE = "PagerType";
	public static final String COLOR_MODE = "ColorMode";
	public static final String QUALITY = "Quality";
	
	/**
	 * AD_CATEGORY is the category of every ad event; the Facebook action and its two labels
	 * follow.
	 */
	public static final String AD_CATEGORY = "Ad";
	public static final String ERROR_FACEBOOK_AD = "Error Facebook Ad";
	public static final String NO_FB_NATIVE_APP = "NoFBNativeApp";
	public static final String TRANSACTION_TOO_LARGE = "TransactionTooLarge";
	
	/**
	 * Both constants hold the same text, so events that use either one land under a single action.
	 */
	public static final String AMAZON_ERROR_TAG = "Error Amazon Ad";
	
	public static final String AMAZON_AD_ERROR = "Error Amazon Ad";
	/**
	 * These are the labels sent by trackAdNoFill, trackAdInternalError and trackAdTimeout.
	 */
	public static final String NO_FILL = "No Fill";
	public static final String INTERNAL_ERROR = "Internal Error";
	public static final String TIME_OUT = "Time out";
	
	public static final String IMAGE_DECORATION = "ImageDecoration";
	public static final String FILTER = "Filter";
	public static final String FRAME = "Frame";
	public static final String TEXT = "Text";
	
	public static final String MARKETING_CAMPAIGN = "MarketingCampaign";
	/**
	 * PRINT is the category for the submit-job, preview and printer-detail events defined below.
	 */
	public static final String PRINT = "Print";
	public static final String NO_DRIVER = "NoDriver";
	public static final String RATING_BAD = "RatingBAD";
	public static final String EMPTY = "";
	public static final String SUBMIT_JOB = "SubmitJob";
	public static final String PRINT_PREVIEW = "PrintPreview";
	public static final String USER_SELECT = "UserSelect";
	public static final String AUTO_PREVIEW = "AutoPreview";
	public static final String PRINTER_PROTOCOL = "PrinterProtocol";
	public static final String PRINTER_CONN_TYPE = "PrinterConnType";
	public static final String PRINTER_DRIVER = "PrinterDriver";
	
	public static final String COMMUNITY = "Community";
	public static final String VOTE = "Vote";
	public static final String SHARE = "Share";
	public static final String RATE = "Rate";
	
	public static final String FACEBOOK = "Facebook";
	public static final String GPLUS = "GPlus";
	public static final String TWITTER = "Twitter";
	public static final String GOOGLE_MAIL = "GoogleMail";
	
	/**
	 * ERROR is the category and RESTORE and PURCHASE are the actions for billing failures; the
	 * item name is the label.
	 */
	public static final String ERROR = "Error";
	public static final String RESTORE = "Restore";
	public static final String PURCHASE = "Purchase";
	
	/**
	 * FUNCTION is the category for feature-use events. BILLING and ACTION_BAR_ITEM are used as
	 * actions, RESTORE_ITEM as a label, and SHOW_ACTIVE_PRINTER as both.
	 */
	public static final String FUNCTION = "Function";
	public static final String BILLING = "Billing";
	public static final String SHOW_ACTIVE_PRINTER = "ShowActivePrinter";
	public static final String RESTORE_ITEM = "RestoreItem";
	public static final String ACTION_BAR_ITEM = "ActionBarItem";
	public static final String HELP = "Help";
	public static final String ABOUT = "About";
}

/*
 * Holds the integer status codes that the intent API reports back to callers, the extra key for a
 * parcelled IntentData, the action strings of the print API and the string keys of the extras a
 * caller may send. It has constants only; ProcessTask, PrintHandler and PrintTask read them, and
 * STATUS_OK at the end is the one success value.
 */
package com.soldarix.core.intent_api;

/**********************************************************
 * Intent-based API constants
 */
public class ApiConstants {

    /**
     * Failure codes are small positive numbers, with STATUS_FAILED and STATUS_PENDING set apart at
     * 100 and 200, so none of them can collide with STATUS_OK, which is -1.
     */
    public static final int STATUS_NO_HANDLER  = 1;
    public static final int STATUS_AUTH_FAILED = 2;
    public static final int STATUS_UNSUPPORTED = 3;
    public static final int STATUS_FILE_ERROR  = 4; // Invalid data: not exist, illegal
    public static final int STATUS_CANCELLED   = 5;
    public static final int STATUS_FAILED      = 100;
    /**
     * ProcessTask sends this code with the parsed IntentData still attached, so the callback gets
     * data back even though the session did not succeed.
     */
    public static final int STATUS_PENDING	   = 200; // ACTION_SEND content could not be copied

	/**********************************************************
	 * Extra key for an IntentData object.
	 */
	public static final String EXTRA_INTENT_DATA = "int_dat";
	
	/**
	 * Prefix of the three extensional actions below; each action is this base plus a dot and a
	 * suffix, e.g. ACTION_PRINT is the base followed by .PRINT.
	 */
	public static final String ACTION_BASE = "com.soldarix.kantanprint.action";

	// Extensional API actions

    /**********************************************************
     * Intent-based printing API.
     * Data: content to print
     */
    public static final String ACTION_PRINT = ACTION_BASE + ".PRINT";

    /**********************************************************
     * Intent-based printing API with preview.
     * Data: content to preview
     */
    public static final String ACTION_PRINT_PREVIEW = ACTION_BASE + ".PRINT_PREVIEW";

    /**********************************************************
     * Function action which is used to select a printer.
     */
    public static final String ACTION_SELECT_PRINTER = ACTION_BASE + ".SELECT_PRINTER";
    
    /**
     * These two actions use their own prefix and are not built from ACTION_BASE.
     */
    public static final String ACTION_PRINT_IMAGE = "com.soldarix.starprint.action.print_image";
    @Deprecated
    public static final String ACTION_PRINT_SAME_CERTIFICATE = "com.soldarix.starprint.action.print_same_certificate";

	// Possible extras for API actions
    
    // Auth
    public static final String EXTRA_API_KEY = "API_KEY";
    
    // General
	public static final String EXTRA_PRINTER_ID     = "PRT_PRINTER_ID";
	/**
	 * PrintTask puts the job id under this key, as a long, in the result Intent of a successful
	 * print.
	 */
	public static final String EXTRA_JOB_ID			= "PRT_JOB_ID";
	public static final String EXTRA_OPTION         = "PRT_OPTION";
	public static final String EXTRA_PRINTER_EX_OPTION = "PRT_PRINTER_EX_OPTION";
	public static final String EXTRA_WATER_MARK     = "PRT_WATER_MARK";
	/**
	 * PrintHandler reads these two as long extras in milliseconds and falls back to its own
	 * defaults when they are absent.
	 */
	public static final String EXTRA_URL_CACHED_TIME= "URL_CACHED_TIME";
	public static final String EXTRA_URL_LOAD_TIME  = "URL_LOAD_TIME";
	public static final String EXTRA_MEDIA_SIZE		= "EX_OPT_MEDIA_SIZE";
	public static final String EXTRA_MEDIA_TYPE		= "EX_OPT_MEDIA_TYPE";
	public static final String EXTRA_MEDIA_SOURCE	= "EX_OPT_MEDIA_SOURCE";
	public static final String EXTRA_COLOR_MODEL	= "EX_OPT_COLOR_MODEL";
	public static final String EXTRA_PRINT_DUPLEX	= "EX_OPT_PRINT_DUPLEX";
	public static final String EXTRA_PRINT_QUALITY	= "EX_OPT_PRINT_QUALITY";
	public static final String OPTION_KEYWORD = "OPT_KEYWORD";
	public static final String OPTION_DISPLAY = "OPT_DISPLAY";
	public static final String OPTION_DEFAULT_IDX = "OPT_DEFAULT_IDX";
	public static final String OPTION_CHOICE_VALUES = "OPT_CHOICE_VALUES";
	public static final String OPTION_CHOICE_DISPLAYS = "OPT_CHOICE_DISPLAYS";

	/**********************************************************
     * All went OK
     */
	public static final int STATUS_OK = -1;

}

/*
 * Preference key names that RatingHelper reads and writes through SharedPrefs, grouped as launch
 * data, rating prompt state and promo state. Changing a value leaves any entry stored under the
 * old key behind, unread.
 */
package com.soldarix.starprint.share.rating;

public final class RatingKeys {

	public static final String LAUNCH_COUNT           = "pJC";
	public static final String FIRST_LAUNCH_TIME      = "pFLD";
	public static final String RATE_NEXT_DATE         = "pRLND";
	public static final String NEVER_RATE             = "pRNN";
	public static final String RATED                  = "pRDR";

	public static final String NEXT_DAYS              = "pRNND";
	public static final String LATER_CLICKED          = "pRDLJ";
	public static final String LATER_COUNT            = "pRCGJ";

	public static final String PROMO_DISMISSED        = "pRPDBDR";
	public static final String PROMO_NEXT_DATE        = "pRPDBPND";
	public static final String PROMO_NEVER            = "pRPDBNN";

}

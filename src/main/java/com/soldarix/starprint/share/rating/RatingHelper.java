/*
 * Decides whether a rating prompt or the intro is due, using values in the default shared
 * preferences: a first launch time or a stored next date, a launch count, day delays and a choice
 * counter. initLaunchState seeds the clock and recordAction stores each answer. getRatingState and
 * isIntroDue read these values back, and either may also write the first launch time.
 */
package com.soldarix.starprint.share.rating;

import android.content.Context;

import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;

public class RatingHelper  {

	public static final int ACTION_NONE  = 0;
	public static final int ACTION_RATE  = 1;
	public static final int ACTION_LATER = 2;
	public static final int ACTION_NEVER = 3;


	// number of Later/Never choices after which getRatingState returns ACTION_LATER
	public static final int MAX_LATER_COUNT = 3;

	private static final int LATER_DELAY_DAYS = 5;
	private static final int RETRY_DAYS = 2;
	private static final int MIN_LAUNCHES = 10;
	public static final int INITIAL_DELAY_DAYS = 5;
	private static final int NEVER_DELAY_DAYS = 15;

	private static final int PROMO_DELAY_DAYS = 2;
	private static final int MIN_PROMO_LAUNCHES = 20;


	// stores the first launch time and the default retry interval if they are not set yet
	public static final void initLaunchState(Context context){
		// A stored 0 counts as unset, so an existing first launch time is never moved.
		long firstLaunchDate = (Long)SharedPrefs.getDefault(context, RatingKeys.FIRST_LAUNCH_TIME, 0L);
		if (firstLaunchDate == 0){
			SharedPrefs.putDefault(context, RatingKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis());
		}

		if (((Integer)SharedPrefs.getDefault(context, RatingKeys.NEXT_DAYS, 0)) == 0){
			SharedPrefs.putDefault(context, RatingKeys.NEXT_DAYS, RETRY_DAYS);
		}
	}

	public static void recordAction(Context context, int curAction){
		switch (curAction){
			// Rate sets LATER_CLICKED to true and resets the counter, so getRatingState then stops
			// at its LATER_CLICKED check.
			case ACTION_RATE : {
				SharedPrefs.putDefault(context, RatingKeys.LATER_CLICKED, true);
				SharedPrefs.putDefault(context, RatingKeys.LATER_COUNT, 0);
				break;
			}
			case ACTION_LATER:
			// Later and Never are handled alike: the flag is cleared and LATER_COUNT grows by one
			// per call, for example from 2 to 3.
			case ACTION_NEVER: {
				SharedPrefs.putDefault(context, RatingKeys.LATER_CLICKED, false);
				int prevCount = (Integer)SharedPrefs.getDefault(context, RatingKeys.LATER_COUNT, 0);
				SharedPrefs.putDefault(context, RatingKeys.LATER_COUNT, prevCount + 1);

				break;
			}
		}
	}

	/**
	 * Checks run in order and the first one that decides wins: store type, NEVER_RATE, RATED,
	 * LATER_CLICKED, the choice count, then the day and launch test.
	 */
	public static int getRatingState(Context context){
		if (StoreProducts.currentStore == StoreType.KDDI_AU) return ACTION_NONE;

		boolean neverSelected = (Boolean)SharedPrefs.getDefault(context, RatingKeys.NEVER_RATE, false);
		if (neverSelected) return ACTION_NONE;

		boolean alreadyRated = (Boolean)SharedPrefs.getDefault(context, RatingKeys.RATED, false);
		if (alreadyRated) return ACTION_NONE;


		boolean isLaterPressed = (Boolean)SharedPrefs.getDefault(context, RatingKeys.LATER_CLICKED, false);
		// Besides returning ACTION_NONE, this rewrites NEXT_DAYS to LATER_DELAY_DAYS (5) on every
		// call.
		if (isLaterPressed){
			SharedPrefs.putDefault(context, RatingKeys.NEXT_DAYS, LATER_DELAY_DAYS);
			return ACTION_NONE;
		}

		int laterCount = (Integer)SharedPrefs.getDefault(context, RatingKeys.LATER_COUNT, 0);
		if (laterCount >= MAX_LATER_COUNT){
			return ACTION_LATER;
		}

		long lastLaunchTime = (Long)SharedPrefs.getDefault(context, RatingKeys.FIRST_LAUNCH_TIME, 0L);
		long nextLaunchDate = (Long)SharedPrefs.getDefault(context, RatingKeys.RATE_NEXT_DATE, 0L);
		long nowDate = System.currentTimeMillis();
		// With neither time stored, this call only records now as the first launch and returns.
		if ((lastLaunchTime == 0) && (nextLaunchDate == 0)){
			SharedPrefs.putDefault(context, RatingKeys.FIRST_LAUNCH_TIME, nowDate);
			return ACTION_NONE;
		}

		int nextDays = (Integer)SharedPrefs.getDefault(context, RatingKeys.NEXT_DAYS, RETRY_DAYS);
		boolean ok2Ask = false;
		// With a next date stored, asking waits nextDays after it: nextDays 2 gives 172,800,000
		// ms. Otherwise it needs both MIN_LAUNCHES (10) launches and INITIAL_DELAY_DAYS (5) days
		// since the first launch.
		if (nextLaunchDate > 0){
			ok2Ask = nowDate >= (nextLaunchDate + (nextDays * 24 * 3600000L));
		} else {
			if (((Integer)SharedPrefs.getDefault(context, RatingKeys.LAUNCH_COUNT, 0)) >= MIN_LAUNCHES){
				ok2Ask = nowDate >= (lastLaunchTime + (INITIAL_DELAY_DAYS * 24 * 3600000));
			}
		}
		if (ok2Ask) return ACTION_RATE;

		return ACTION_NONE;
	}

	/**
	 * Returns false once PROMO_NEVER or PROMO_DISMISSED is set. Otherwise the intro is due
	 * PROMO_DELAY_DAYS (2) after PROMO_NEXT_DATE, or, with no such date, after 20 launches or 15
	 * days since the first launch.
	 */
	public static boolean isIntroDue(Context context){
		if (((Boolean)SharedPrefs.getDefault(context, RatingKeys.PROMO_NEVER, false))) 
			return false;

		if (((Boolean)SharedPrefs.getDefault(context, RatingKeys.PROMO_DISMISSED, false))) 
			return false;

		long lastLaunchTime = (Long)SharedPrefs.getDefault(context, RatingKeys.FIRST_LAUNCH_TIME, 0L);
		long nextLaunchDate = (Long)SharedPrefs.getDefault(context, RatingKeys.PROMO_NEXT_DATE, 0L);
		long nowDate = System.currentTimeMillis();
		if ((lastLaunchTime == 0) && (nextLaunchDate == 0)){
			SharedPrefs.putDefault(context, RatingKeys.FIRST_LAUNCH_TIME, nowDate);
			return false;
		}

		int nextDays = PROMO_DELAY_DAYS;
		boolean ok2Ask = false;
		if (nextLaunchDate > 0){
			ok2Ask = (nowDate >= (nextLaunchDate + (nextDays * 24 * 3600000)));
		} else {
			// Either condition is enough; 15 days is 1,296,000,000 ms, which still fits the int
			// product.
			if (((Integer)SharedPrefs.getDefault(context, RatingKeys.LAUNCH_COUNT, 0)) >= MIN_PROMO_LAUNCHES){
				ok2Ask = true;
			} else if (nowDate >= (lastLaunchTime + (NEVER_DELAY_DAYS * 24 * 3600000)))
				ok2Ask = true;
		}

		return ok2Ask;
	}

}

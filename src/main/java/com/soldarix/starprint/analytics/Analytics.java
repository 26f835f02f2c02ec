/*
 * Static tracking helpers. Each public method picks a category and action from EventNames plus a
 * label, then calls sendEvent, or calls sendScreenView with a screen name. Both senders build the
 * call through s and bb inside a try that swallows any exception. Every track method here passes
 * value 0.
 */
package com.soldarix.starprint.analytics;

import android.content.Context;
import android.net.Uri;

import com.google.a.c.a.bb;
import com.google.a.c.a.s;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.tab.BaseTab;

public class Analytics
{
	/**
	 * The long is boxed into a Long for the builder. Any exception thrown while building or
	 * sending is dropped, so the caller carries on.
	 */
	static void sendEvent(Context context, String category, String action,
			String label, long value)
	{
		try {
			s.a(context).a(bb.a(category, action, label, Long.valueOf(value)).a());
		} 
		catch (Exception e) {}
    }
	
	// "&cd" is the screen name field of the tracker
	private static void sendScreenView(Context context, String screenName)
	{
		try {
			s.a(context).a(bb.b().a("&cd", screenName).a());
		} catch (Exception e) {}
    }	
	
	/**
	 * The label tells a user-chosen preview apart from an automatic one.
	 */
	public static void trackPreviewChoice(Context context, boolean userSelect) {
		sendEvent(context, EventNames.PRINT, EventNames.PRINT_PREVIEW, 
				userSelect ? EventNames.USER_SELECT : EventNames.AUTO_PREVIEW, 0);
	}
	
	public static void trackTextDecoration(Context context) {
		sendEvent(context, EventNames.FUNCTION, EventNames.IMAGE_DECORATION, EventNames.TEXT, 0);
	}
	
	public static void trackFilterDecoration(Context context) {
		sendEvent(context, EventNames.FUNCTION, EventNames.IMAGE_DECORATION, EventNames.FILTER, 0);
	}
	
	public static void trackFrameDecoration(Context context) {
		sendEvent(context, EventNames.FUNCTION, EventNames.IMAGE_DECORATION, EventNames.FRAME, 0);
	}

	public static void trackPurchaseError(Context context, String item) {
		sendEvent(context, EventNames.ERROR, EventNames.PURCHASE, item, 0);
	}
	
	public static void trackRestoreError(Context context, String item) {
		sendEvent(context, EventNames.ERROR, EventNames.RESTORE, item, 0);
	}

	public static void trackFacebookNoNativeApp(Context context) {
		sendEvent(context, EventNames.AD_CATEGORY, EventNames.ERROR_FACEBOOK_AD, EventNames.NO_FB_NATIVE_APP, 0);
	}

	public static void trackFacebookTransactionTooLarge(Context context) {
		sendEvent(context, EventNames.AD_CATEGORY, EventNames.ERROR_FACEBOOK_AD, EventNames.TRANSACTION_TOO_LARGE, 0);
	}

	/**
	 * errorTag becomes the action, so the caller decides which error bucket the event is filed
	 * under.
	 */
	public static void trackAdNoFill(Context context, String errorTag) {
		sendEvent(context, EventNames.AD_CATEGORY, errorTag, EventNames.NO_FILL, 0);
	}

	public static void trackAdInternalError(Context context, String errorTag) {
		sendEvent(context, EventNames.AD_CATEGORY, errorTag, EventNames.INTERNAL_ERROR, 0);
	}

	public static void trackAdTimeout(Context context, String errorTag) {
		sendEvent(context, EventNames.AD_CATEGORY, errorTag, EventNames.TIME_OUT, 0);
	}
	
	/**
	 * getTabId() is called before sendScreenView's try block, so any exception it throws reaches
	 * the caller.
	 */
	public static void trackTab(Context context, BaseTab tab) {
		sendScreenView(context, tab.getTabId().toString());
	}

	public static void trackChangeOption(Context context, String action) {
		sendEvent(context, EventNames.PRINT_OPTION, EventNames.CHANG_OPTION, action, 0);
	}
	
	public static void trackNoDriver(Context context, String printerName) {
		sendEvent(context, EventNames.MARKETING_CAMPAIGN, EventNames.NO_DRIVER, printerName, 0);
	}
	
	/**
	 * RATING_BAD is used as both the action and the label.
	 */
	public static void trackRatingBad(Context context) {
		sendEvent(context, EventNames.MARKETING_CAMPAIGN, EventNames.RATING_BAD, EventNames.RATING_BAD, 0);
	}
	
	public static void trackVote(Context context, String value) {
		sendEvent(context, EventNames.COMMUNITY, EventNames.VOTE, value, 0);
	}
	
	public static void trackShare(Context context, String value) {
		sendEvent(context, EventNames.COMMUNITY, EventNames.SHARE, value, 0);
	}
	
	public static void trackRate(Context context, String value) {
		sendEvent(context, EventNames.COMMUNITY, EventNames.RATE, value, 0);
	}
	
	public static void trackContentType(Context context, ContentType2 type) {
		// A null type is reported as the NONE screen instead of being skipped.
		if (null == type) {
			type = ContentType2.NONE;
		}
		sendScreenView(context, type.name());
	}
	
	public static void trackPrint(Context context, ContentType2 type, String connType, OnlineDriver driver) {
		// The label stays UNKNOWN for a null type; otherwise it is the enum's name.
		StringBuffer ct = new StringBuffer("UNKNOWN");
		if (type != null) {
			ct = new StringBuffer(type.name());
			if (type != ContentType2.DOC) {
			}
		}
		sendEvent(context, EventNames.PRINT, EventNames.SUBMIT_JOB, ct.toString(), 0);
		// Driver details are sent only when a driver is given, as up to three further events.
		if (driver != null) {
			// Protocol and connection type share one try, so a failure in the first skips the
			// second; the driver-name event has its own guard.
			try {
				// The label is the URI scheme of the driver version string; for "abc:xyz" it would
				// be abc.
				sendEvent(context, EventNames.PRINT, EventNames.PRINTER_PROTOCOL, Uri.parse(driver.getDriverVersion()).getScheme(), 0);
				sendEvent(context, EventNames.PRINT, EventNames.PRINTER_CONN_TYPE, driver.getConnectionType().name(), 0);
			} catch (Exception e) {
			}
			try {
				sendEvent(context, EventNames.PRINT, EventNames.PRINTER_DRIVER, driver.getPrinterInfo().getDriverName(), 0);
			} catch (Exception e) {
			}
		}		
	}

	public static void trackShowActivePrinter(Context context) {
		sendEvent(context, EventNames.FUNCTION, EventNames.SHOW_ACTIVE_PRINTER, EventNames.SHOW_ACTIVE_PRINTER, 0);		
	}

	public static void trackRestoreItem(Context context) {
		sendEvent(context, EventNames.FUNCTION, EventNames.BILLING, EventNames.RESTORE_ITEM, 0);		
	}

	public static void trackActionBarItem(Context context, String value) {
		sendEvent(context, EventNames.FUNCTION, EventNames.ACTION_BAR_ITEM, value, 0);		
	}
}

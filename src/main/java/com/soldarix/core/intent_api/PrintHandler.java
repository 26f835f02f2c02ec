/*
 * Handles the print and preview actions: it reads the printer id, option string and URL timing
 * extras, appends the timing as serialised PrintOptions to the option string, and then lets
 * IntentParser fill in the content location and watermark.
 */
package com.soldarix.core.intent_api;

import android.content.Context;
import android.content.Intent;

import vn.soldarix.apf.printoption.PrintOptions;

import java.util.Arrays;
import java.util.List;

/**********************************************************
 * Intent handler for ACTION_PRINT and ACTION_PRINT_PREVIEW
 */
public class PrintHandler extends IntentHandler {

    private static final long DEFAULT_CACHED_TIME   = 5 * 60 * 1000; // 5 mins
    /**
     * 90,000 ms, that is one minute plus thirty seconds.
     */
    private static final long DEFAULT_LOAD_TIME     = 1 * 60 * 1000 + 30 * 1000;

    public PrintHandler(ActionType type) {
		super(type);
	}

	@Override
	protected int processIntent(IntentData data, Context ctx, Intent intent) {
	    data.printerId      = intent.getStringExtra(ApiConstants.EXTRA_PRINTER_ID);
	    data.printOptions   = intent.getStringExtra(ApiConstants.EXTRA_OPTION);

        long cachedTime = intent.getLongExtra(ApiConstants.EXTRA_URL_CACHED_TIME, DEFAULT_CACHED_TIME);
        long loadTime = intent.getLongExtra(ApiConstants.EXTRA_URL_LOAD_TIME, DEFAULT_LOAD_TIME);
        PrintOptions po = new PrintOptions();
        po.setUrlCachedTo(cachedTime);
        po.setUrlLoadTo(loadTime);
        // A missing option extra becomes an empty string first, so the result is a space followed
        // by the serialised timing options; with no extras at all the defaults of 300,000 and
        // 90,000 ms are what gets appended.
        if (data.printOptions == null) {
            data.printOptions = "";
        }
        data.printOptions += " " + po.toString();

	    // This becomes the parse result code; parseIntentData returns STATUS_FAILED when the
	    // MIME-based content type is NONE or the Intent has no data URI.
	    return IntentParser.parseIntentData(intent, data);
	}

	@Override
	protected List<String> createActions() {
		List<String> ret = null;

		// Any other type leaves the list null, so matchesAction rejects every action for that
		// handler.
		if (type != null) {
            switch (type) {
            case E_TYPE_PRINT:
                ret = Arrays.asList(ApiConstants.ACTION_PRINT);
                break;
            case E_TYPE_PREVIEW:
                ret = Arrays.asList(ApiConstants.ACTION_PRINT_PREVIEW);
                break;
            default:
                break;
            }
		}
		
		return ret;
	}

}

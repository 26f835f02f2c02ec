/*
 * Runs the calendar export flow. Construction prepares a temporary subdirectory and empties it on
 * a background thread. Each create or reopen shows a fresh range dialog, whose selection goes
 * through ContentCallback to LoadRangeTask. That task stores the PDF path in resultPath, which is
 * then used as the title.
 */
package com.soldarix.contents.impl.calendar;

import android.app.Activity;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.starprint.StorageUtils;

/**
 * Android Calendar Content. Data is taken from native Android Calendar and is
 * exported to PDF.
 */
public class CalendarContent extends BaseContent {
	static final String TAG = CalendarContent.class.getSimpleName();
	String resultPath;
	private CalendarDialog rangeDialog;

    private RangeListener rangeListener;

    /**
     * ClearCacheThread and LoadRangeTask both read this directory; the first empties it and the
     * second writes PDFs into it.
     */
    String cacheDir;

    public CalendarContent(ContentInfo contentInfo, Activity activity, ContentListener listener) {
        super(contentInfo, activity, listener);

        resultPath = null;
        rangeDialog = null;
        rangeListener = new ContentCallback(this);

        // Create temporary storage area
        cacheDir = StorageUtils.getTempSubDir(this.activity, "calr");
        // Starts only after cacheDir is assigned, because the thread reads that field.
        new ClearCacheThread(this).start();
    }

	@Override
	public void onCreateContent() {
		// Dismisses an older dialog first so that two range dialogs are never showing at once.
		if (rangeDialog != null && rangeDialog.isShowing()) {
			rangeDialog.dismiss();
		}
		rangeDialog = new CalendarDialog(activity, rangeListener);
		rangeDialog.show();
	}

	@Override
	public void onReopenContent() {
		onCreateContent();
	}

	@Override
	public String getTitle() {
		// Null until LoadRangeTask completes an export with the OK state.
		return resultPath;
	}

	@Override
	public String getDescription() {
		return null;
	}
}

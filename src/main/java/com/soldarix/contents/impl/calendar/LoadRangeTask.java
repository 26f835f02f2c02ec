/*
 * Exports events in a date range to a PDF and reports the outcome. buildExportFile runs as the
 * background step: it queries events, writes a timestamped file in the cache directory, and
 * records an outcome in state. showResult then reads state, either handing the path to the content
 * or showing a toast. A progress dialog is shown before the work starts and dismissed in
 * showResult.
 */
package com.soldarix.contents.impl.calendar;

import android.text.TextUtils;
import android.widget.Toast;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;
import com.soldarix.starprint.dialog.ProgressDialog2;

import java.util.ArrayList;
import java.util.Date;

/**
 * Load calendar events and format them for PDF output.
 */
class LoadRangeTask extends ParallelTask<Date, Void, String> {
    final CalendarContent content;
    /**
     * Written in the background step and read in showResult; it starts at STATE_OK.
     */
    private int state;

    private static final int STATE_OK = 0;
    private static final int STATE_NO_EVENTS = 1;
    private static final int STATE_ERROR = 2;

    LoadRangeTask(CalendarContent content) {
        super();
        this.content = content;
        this.state = STATE_OK;
    }

    protected String buildExportFile(Date... params) {
        String path = null;
        // Expects exactly a start and an end date, in that order.
        if (params != null && params.length == 2) {
            final ArrayList<CalendarEvent> events = CalendarUtils.queryEvents(content.activity,
                    params[0], params[1]);
            if (events != null && !events.isEmpty()) {
                // Set to error before writing, so a blank path or a failed PDF write is reported
                // as an error. Only a successful write restores STATE_OK.
                state = STATE_ERROR;
                path = StorageUtils.getTimestampPath(content.cacheDir);
                if (!TextUtils.isEmpty(path) &&
                        CalendarUtils.writePdf(content.activity, path, events)) {
                    state = STATE_OK;
                }
            } else {
                state = STATE_NO_EVENTS;
            }
        } else {
            LogUtil.logError(CalendarContent.TAG, "Invalid parameters");
        }
        return path;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        ProgressDialog2.dismissProgress();
        // The value -1 means no toast. The OK branch leaves it at -1.
        int message = -1;

        switch (state) {
            case STATE_OK:
                // Set the resulting Path
                content.resultPath = result;
                // resultPath is set before notifyEnter, so getTitle already returns the new path.
                content.notifyEnter();
                break;

            case STATE_NO_EVENTS:
                message = R.string.msg_hint_no_event_in_range;
                break;

            case STATE_ERROR:
                message = R.string.common_text_err_create_temp_data_fail;
                break;
        }
        if (message > 0) {
            try {
                Toast.makeText(content.activity, content.activity.getString(message),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected String doInBackground(Date... params) {
        return buildExportFile(params);
    }

    @Override
    protected void onPostExecute(String o) {
        showResult(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ProgressDialog2.showProgress(content.activity, content.activity
                .getString(R.string.label_job_processing), false);
    }
}

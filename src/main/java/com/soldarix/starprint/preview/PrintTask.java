/*
 * Submits a print job off the UI thread and reports the outcome. onPreExecute shows a processing
 * dialog on the main activity; printInBackground checks the PrinterBinding, fills in default
 * options, sends the job through the tab's printing manager and maps the outcome to one of four
 * result codes; showResult turns that code into a toast and follow-up steps. The job id from the
 * background step is kept in a field so showResult can pass it to the tab's listener.
 */
package com.soldarix.starprint.preview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.core.print.database.JobHistoryDB;
import com.soldarix.core.print.job.PrintSettings;
import com.soldarix.core.print.job.PrinterBinding;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.analytics.Analytics;

/**
 * Send print task in background thread
 * 
 */
class PrintTask extends ParallelTask<Object, Void, Long> {

    final PrintPreviewTab owner;

    /**
     * Result codes returned by printInBackground; being constant fields, they can serve as case
     * labels in showResult.
     */
    private final int resultSuccess = 1;
    private final int resultFailed = 0;
    private final int resultNoPrinter = -1;
    private final int resultNoData = -2;

    /**
     * Set by executePrint; stays -1 when the print call is never reached.
     */
    private long jobId = -1;

    PrintTask(PrintPreviewTab owner) {
        super();
        this.owner = owner;
    }

    /**
     * Show result on the {@link PrintPreviewTab}'s {@link MainActivity}
     * 
     * @param result
     *            print result code
     */
    protected void showResult(Long result) {
        MainActivity mainActivity = owner.getMainActivity();
        // A tab that has lost its activity gets no feedback at all, not even the listener call
        // below.
        if (mainActivity == null) {
            return;
        }
        mainActivity.dismissCustomDialog();
        switch (result.intValue()) {
        case resultSuccess:
            Toast.makeText(mainActivity, R.string.msg_job_submit_ok, Toast.LENGTH_SHORT).show();
            Context context = owner.getActivity().getApplicationContext();
            // Adds one to the integer stored under that key, starting from 0: 4 becomes 5, and a
            // missing value becomes 1.
            SharedPrefs.putDefault(context, "pJC", Integer.valueOf(((Integer) SharedPrefs.getDefault(
                    context, "pJC", Integer.valueOf(0))).intValue() + 1));

            if (owner.intentData == null) {
                mainActivity.selectHistoryTab(true);
            }
            break;
        case resultFailed:
            Toast.makeText(mainActivity, R.string.msg_err_print_fail, Toast.LENGTH_SHORT).show();
            break;
        case resultNoData:
            // no print options --> do nothing
            break;
        case resultNoPrinter:
            Toast.makeText(mainActivity, R.string.msg_err_no_printer_or_content, Toast.LENGTH_SHORT).show();
            break;
        }

        // With intent data the listener is told for every result code, with Integer.MIN_VALUE as
        // the status and the job id, which is -1 when no print was attempted.
        if (owner.intentData != null && owner.previewListener != null) {
            owner.previewListener.onJobUpdate(jobId, Integer.MIN_VALUE);
        }
    }

    /**
     * Execute print action (normally called in background process).
     * 
     * @param args
     *            must be a {@link PrinterBinding} instance
     * @return a {@link Long} indicating print result
     */
    protected Long printInBackground(Object... args) {
        // error result
        if (owner.printingManager == null) {
            return Long.valueOf(resultNoPrinter);
        }
        if (args == null || args.length != 1) {
            LogUtil.logError(PrintPreviewTab.LOG_TAG, "Invalid print params");
            return Long.valueOf(resultNoPrinter);
        }
        // Each failed check below returns early: a missing binding, driver or file key counts as
        // no printer, and an inactive driver as a plain failure.
        PrinterBinding tabData = (PrinterBinding) args[0];
        if (tabData == null) {
            LogUtil.logError(PrintPreviewTab.LOG_TAG, "Print data is null");
            return Long.valueOf(resultNoPrinter);
        } else if (tabData.driver == null) {
            return Long.valueOf(resultNoPrinter);
        } else if (!tabData.driver.isActive()) {
            return Long.valueOf(resultFailed);
        }
        if (TextUtils.isEmpty(tabData.key)) {
            LogUtil.logError(PrintPreviewTab.LOG_TAG, "Print file is empty");
            return Long.valueOf(resultNoPrinter);
        }
        // provide default options if haven't
        if (tabData.options == null) {
            // Options are built from the driver when the caller gave none; if that still yields
            // null, the task ends with resultNoData and no toast.
            tabData.options = owner.buildPrintOptions(tabData.driver, owner.isPhotoContent);
        }
        if (tabData.options == null) {
            return Long.valueOf(resultNoData);
        }
        // update recent options reference
        PrintSettings options = owner.getRecentOptions();
        // The tab's recent options are stored for this driver before printing.
        if (options != null) {
            owner.printingManager.updateRecentOption(tabData.driver, options);
        }
        // execute print
        boolean printAsReference = false;
        // Web content from intent data is sent as a reference, and isAutoDuplex takes the intent
        // data's temporary flag.
        if(owner.intentData != null && owner.intentData.contentType == ContentType2.WEB){
            printAsReference = true;
        }

        boolean isAutoDuplex = false;
        if (owner.intentData != null) {
            isAutoDuplex = owner.intentData.temporary;
        }
        jobId = owner.printingManager.executePrint(tabData.driver, tabData.key, tabData.options, printAsReference, isAutoDuplex);

        Context context = owner.getContext();
        // A positive id counts as success and is saved to job history with the content path;
        // analytics record the attempt either way.
        if (jobId > 0) {
            (new JobHistoryDB(context)).saveRecord(jobId, -10, owner.contentPath);
            Analytics.trackPrint(context, owner.contentType, tabData.key, tabData.driver);
            return Long.valueOf(resultSuccess);
        } else {
            Analytics.trackPrint(context, owner.contentType, tabData.key, tabData.driver);
            return Long.valueOf(resultFailed);
        }
    }

    @Override
    protected Long doInBackground(Object... args) {
        return printInBackground(args);
    }

    @Override
    protected void onPostExecute(Long result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        MainActivity mainActivity = owner.getMainActivity();
        // Paired with dismissCustomDialog in showResult.
        mainActivity.showCustomDialog(owner.getStringRes(R.string.common_text_processing));
    }

}

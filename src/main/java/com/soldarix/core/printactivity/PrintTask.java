/*
 * Background job that starts a print for the activity's parsed IntentData and finishes the
 * activity with the outcome. doInBackground selects or confirms the printer, checks its driver,
 * builds print options with any watermark and submits the job; the job id it stores is read by
 * onPostExecute on success, which starts the session and returns the id to the caller.
 */
package com.soldarix.core.printactivity;

import android.content.Intent;
import android.text.TextUtils;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.core.intent_api.ApiConstants;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import vn.soldarix.apf.printoption.PrintOptions;

/**********************************************************
 * Class which starts the printing
 */
class PrintTask extends ParallelTask<Void, Void, Integer> {

    final BasePrintActivity owner;

    PrintTask(BasePrintActivity owner) { this.owner = owner; }

    /**
     * Stays -1 until executePrint returns; a negative id is treated as failure.
     */
    private long jobId = -1;

    @Override
    protected Integer doInBackground(Void... params) {

        int ret;

        do { // -->
            // Check printer
            if (owner.printingManager == null) {
                ret = ApiConstants.STATUS_FAILED;
                break; // <<--
            }

            // Set printer
            String printerId = owner.intentData.printerId;

            // A given printer id must be selectable, and with no id an already selected printer is
            // used; an empty id with no selected printer, or an id that setSelectedPrinterDevice
            // rejects, both end with STATUS_CANCELLED.
            if (!TextUtils.isEmpty(printerId) || owner.printingManager.getSelectedPrinterDevice() != null) { // There is printer for selection -or- printer has already been initially set
                if (!TextUtils.isEmpty(printerId) && !owner.printingManager.setSelectedPrinterDevice(printerId)) { // Missed printer
                    ret = ApiConstants.STATUS_CANCELLED;
                    break; // <<--
                }
            } else { // No printer
                ret = ApiConstants.STATUS_CANCELLED;
                break; // <<--
            }

            // Check driver: the printer's driver job must name a driver the service knows (an
            // embedded or an online one)
            OnlineDriver driver = owner.printingManager.getSelectedPrinterDevice();
            if (driver == null || driver.getDriverInfo() == null || driver.getDriverInfo().getDevice() == null) {
                ret = ApiConstants.STATUS_CANCELLED;
                break; // <<--
            }

            // Get print options
            PrintOptions po0 = PrintOptions.fromString(owner.intentData.printOptions);
            // Options are created only when a watermark has to be stored, so without a watermark a
            // null po0 from fromString can reach executePrint.
            if (!TextUtils.isEmpty(owner.intentData.watermarkText)) { // Have watermark
                if (po0 == null) {
                    po0 = new PrintOptions();
                }

                if (!po0.setWatermarkText(owner.intentData.watermarkText)) {
                    LogUtil.logError(BasePrintActivity.TAG, "Failed to setting wm!");
                    ret = ApiConstants.STATUS_FAILED;
                    break; // <<--
                }
            }

            // Print data
            boolean isUrl = owner.intentData.contentType == ContentType2.WEB;
            // Content type WEB tells executePrint that dataLocation is a URL; the temporary flag
            // is passed along with it.
            jobId = owner.printingManager.executePrint(driver, owner.intentData.dataLocation, po0, isUrl, owner.intentData.temporary);

            // Result
            ret = (jobId < 0 ? ApiConstants.STATUS_FAILED : -1); // -1 ~~ RESULT_OK
            break; // <<--
        } while (true);

        return ret;
    }

    @Override
    protected void onPostExecute(Integer code) {

        // -1 is the success code set above, equal to STATUS_OK; any other code finishes with no
        // result Intent.
        if (code != -1) {
            owner.finishWithResult(code, null);
        } else { // RESULT_OK
            // The session is started before finishing, and the job id goes back to the caller
            // under EXTRA_JOB_ID.
            owner.onSessionStarted(jobId, owner.intentData);
            Intent data = new Intent();
            data.putExtra(ApiConstants.EXTRA_JOB_ID, jobId);
            owner.finishWithResult(code, data);
        }
    }

} // class PrintTask

/*
 * Open callback that puts the converted file path into the single printer binding argument once an
 * office document has been converted. It then starts the given parallel task with the argument
 * array.
 */
package com.soldarix.starprint.preview;

import com.soldarix.core.print.job.PrinterBinding;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.onlineoffice.OpenCallback;

class ConvertedPathCallback implements OpenCallback {
    final PrintPreviewTab owner;

    final Object[] args;

    final ParallelTask callback;

    ConvertedPathCallback(PrintPreviewTab owner, Object[] args, ParallelTask callback) {
        this.owner = owner;
        this.args = args;
        this.callback = callback;
    }

    /**
     * Errors are ignored, so the parallel task is not started when conversion fails.
     */
    @Override
    public void onError(int error) {
    }


    @Override
    public void onSuccess(String convertedPath) {
        // Only a one-element array is patched; any other array, or null, goes to the task
        // unchanged, and a failed cast is just logged.
        if (args != null && args.length == 1) {
            try {
                PrinterBinding binding = (PrinterBinding) (args[0]);
                binding.key = convertedPath;
                args[0] = binding;
            } catch (Exception e) {
                LogUtil.logError(PrintPreviewTab.LOG_TAG, "Fail to update office converted file path");
            }
        }

        callback.executeParallel(args);
    }
}

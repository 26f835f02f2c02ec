/*
 * Relays preview-session events from the printing library to the tab's UI handler as message
 * codes: onSuccess records the session token, starts the worker PreviewThread once and sends 0 so
 * the tab clears its pages; onFailure packs a finished page into a PageResult and sends it as 1;
 * onError sends 2 only for the current token.
 */
package com.soldarix.starprint.preview;

import android.os.Message;
import android.text.TextUtils;

import com.soldarix.lib.log.LogUtil;

import vn.soldarix.apf.sdk.callback.AuthCallback;

class PreviewCallback implements AuthCallback {

    final PrintPreviewTab owner;

    PreviewCallback(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String cancelId) {

        LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "onBeginPreview with token=" + cancelId);
        owner.cancelJobId = cancelId;

        // One worker thread serves every session; later sessions reuse it.
        if (owner.workerThread == null) {
            owner.workerThread = new PreviewThread(owner);
            owner.workerThread.start();
        }
        owner.uiHandler.sendEmptyMessage(0);

    }

    @Override
    public void onFailure(String cancelId, int pageNumber, String filePath) {
        LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "Completed page #" + pageNumber);
        LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "token #" + cancelId);
        LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "mToken #" + owner.cancelJobId);
        LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "Completed page path:" + filePath);
        PageResult pageResult = new PageResult(owner);
        pageResult.path = filePath;
        pageResult.page = pageNumber;
        pageResult.token = cancelId;
        Message msg = owner.uiHandler.obtainMessage(1, pageResult);
        owner.uiHandler.sendMessage(msg);
    }

    @Override
    public void onError(String cancelId) {
        LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "onFinishedPreview with token = " + cancelId);
        // Finish events for an older or cancelled session are ignored, since cancelling clears
        // cancelJobId.
        if (!TextUtils.isEmpty(owner.cancelJobId) && owner.cancelJobId.equals(cancelId)) {
            owner.uiHandler.sendEmptyMessage(2);
        }

    }

}

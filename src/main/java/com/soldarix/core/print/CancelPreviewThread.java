/*
 * Runs PrintingManager.cancelPrintPreview for one preview id on its own thread, so the caller does
 * not block while the cancel runs.
 */
package com.soldarix.core.print;

class CancelPreviewThread extends Thread {

    CancelPreviewThread(PrintingManager mgr, String id) {
        manager = mgr;
        previewId = id;
    }

    @Override
    public void run() {
        manager.cancelPrintPreview(previewId);
    }

    final PrintingManager manager;
    final String previewId;
}

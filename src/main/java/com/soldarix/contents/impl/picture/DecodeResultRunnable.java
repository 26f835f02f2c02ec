/*
 * Carries decoded image metadata back to the UI thread and hands it to the preview's info panel
 * when run.
 */
package com.soldarix.contents.impl.picture;

import com.soldarix.lib.media.image.ImageInfo;

class DecodeResultRunnable implements Runnable {
    final DecodeThread decodeThread;

    final ImageInfo result;

    DecodeResultRunnable(DecodeThread decodeThread, ImageInfo result) {
        this.decodeThread = decodeThread;
        this.result = result;
    }

    @Override
    public void run() {
        decodeThread.previewView.infoView.showInfo(result);
    }
}

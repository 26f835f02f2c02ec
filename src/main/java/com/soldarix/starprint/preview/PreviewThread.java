/*
 * Worker thread with its own Looper; ThreadHandler is created after prepare, so
 * owner.workerHandler runs its messages here.
 */
package com.soldarix.starprint.preview;

import android.os.Looper;

class PreviewThread extends Thread {

    final PrintPreviewTab owner;

    PreviewThread(final PrintPreviewTab owner) {
        this.owner = owner;
    }

    public void run() {
        Looper.prepare();
        owner.workerHandler = new ThreadHandler(this);
        Looper.loop();
    }

}

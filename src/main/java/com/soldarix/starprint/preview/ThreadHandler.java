/*
 * Bound to the creating thread's looper; each message's arg1 goes to owner.onItemLoading on that
 * thread.
 */
package com.soldarix.starprint.preview;

import android.os.Handler;
import android.os.Message;

class ThreadHandler extends Handler {

    final PreviewThread thread;

    ThreadHandler(PreviewThread thread) {
        super();
        this.thread = thread;
    }

    public void handleMessage(Message msg) {
        thread.owner.onItemLoading(msg.arg1);
    }

};

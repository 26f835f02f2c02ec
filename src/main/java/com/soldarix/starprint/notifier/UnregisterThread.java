/*
 * Posts an unregistration form on its own thread and discards the result, logging only that the
 * request finished.
 */
package com.soldarix.starprint.notifier;

import com.soldarix.lib.log.LogUtil;

final class UnregisterThread extends Thread {
    final String[][] params;

    UnregisterThread(String[][] params) {
        super();
        this.params = params;
    }

    @Override
    public void run() {
        PushNotifier.postMultipart(
                "SIlL9AgySHbJL_MxMsxJNvbLiDLKKY2qNM1Iyg2qTDLKyfaJcKpMDDc18Mn1K0sKtnQKdY3yTzIOKojKzclJzrQMjgpPKUg2DspJTgcAqToZXg",
                params);
        LogUtil.logDebug(PushNotifier.logTag, "Post un-register request finished");
    }
}

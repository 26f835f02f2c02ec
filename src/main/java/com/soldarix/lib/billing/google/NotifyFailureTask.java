/*
 * A Runnable that SetupCallback posts to the UI thread after a b() callback that it does not
 * retry, reporting false to the ConsumeListener with no result object.
 */
package com.soldarix.lib.billing.google;

class NotifyFailureTask implements Runnable {
    final SetupCallback setupCallback;

    NotifyFailureTask(SetupCallback setupCallback) {
        this.setupCallback = setupCallback;
    }

    @Override
    public void run() {
        if (setupCallback.listener != null) {
            setupCallback.listener.onConsumeFinished(false, null);
        }
    }
}

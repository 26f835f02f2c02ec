/*
 * A Runnable that SetupCallback posts to the UI thread on an a() callback, reporting true to the
 * ConsumeListener with no result object; a null listener makes it do nothing.
 */
package com.soldarix.lib.billing.google;

class NotifySuccessTask implements Runnable {
    final SetupCallback setupCallback;

    NotifySuccessTask(SetupCallback setupCallback) {
        this.setupCallback = setupCallback;
    }

    @Override
    public void run() {
        if (setupCallback.listener != null) {
            setupCallback.listener.onConsumeFinished(true, null);
        }
    }
}

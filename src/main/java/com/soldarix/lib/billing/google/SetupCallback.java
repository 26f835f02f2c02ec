/*
 * Receives the results of billingService.a for one setConsumeListener call and reports them to the
 * ConsumeListener on the UI thread through the three Notify tasks.
 */
package com.soldarix.lib.billing.google;

import com.google.android.b.a.n;
import com.soldarix.lib.billing.ConsumeListener;

class SetupCallback implements n {
    final GoogleBillingService service;
    final ConsumeListener listener;
    /**
     * A count kept per instance of how many times a b(291) callback has re-run the check; it is
     * capped by maxRetries.
     */
    private int retryCount;
    private final int maxRetries;

    SetupCallback(GoogleBillingService service, ConsumeListener listener) {
        this.service = service;
        this.listener = listener;
        this.retryCount = 0;
        this.maxRetries = 3;
    }

    @Override
    public void a(int responseCode) {
        service.activity.runOnUiThread(new NotifySuccessTask(this));
    }

    @Override
    public void b(int responseCode) {
        // Code 291 is retried while retryCount is below 3, so counts 0, 1 and 2 each re-run the
        // check and the fourth 291 in a row reports failure; any other code fails at once.
        if (responseCode == 291 && retryCount < this.maxRetries) {
            ++retryCount;
            // Run the check again
            service.billingService.a(this);
        } else {
            service.activity.runOnUiThread(new NotifyFailureTask(this));
        }

    }

    @Override
    public void c(int responseCode) {
        service.activity.runOnUiThread(new NotifyErrorTask(this, responseCode));
    }
}

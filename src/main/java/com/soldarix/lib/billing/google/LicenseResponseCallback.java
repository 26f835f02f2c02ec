/*
 * Forwards the outcome of GoogleBillingService.setupBackend to the SetupListener, unless the
 * service was disposed or no listener was given.
 */
package com.soldarix.lib.billing.google;

import com.google.e.o;
import com.google.e.q;
import com.soldarix.lib.billing.SetupListener;
import com.soldarix.lib.billing.model.OperationResult;

class LicenseResponseCallback implements o {
    final SetupListener listener;
    final GoogleBillingService service;

    LicenseResponseCallback(GoogleBillingService billingService, SetupListener listener) {
        this.service = billingService;
        this.listener = listener;
    }

    @Override
    public void a(q response) {
        if (service.licenseChecker != null && listener != null) {
            boolean success = response.c();
            // When c() is true this is null, so a successful setup reaches the listener as true
            // with no result object.
            OperationResult backendResult = service.toOperationResult(response);

            listener.onSetupFinished(success, backendResult);
        }
    }
}

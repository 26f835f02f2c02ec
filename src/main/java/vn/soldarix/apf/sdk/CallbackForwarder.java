/*
 * Relays the service's preview-listener binder calls to an app-supplied AuthCallback. onStarted
 * goes to onSuccess, onProgress goes to onFailure with its status and message, and onFinished goes
 * to onError, each passing the transaction string.
 */
package vn.soldarix.apf.sdk;

import vn.soldarix.apf.aidl.PreviewListenerStub;
import vn.soldarix.apf.sdk.callback.AuthCallback;

final class CallbackForwarder extends PreviewListenerStub {

    final PrintServiceClient sdk;
    final AuthCallback delegate;

    CallbackForwarder(PrintServiceClient client, AuthCallback callback) {
        sdk = client;
        delegate = callback;
    }

    @Override
    public final void onStarted(final String transaction) {
        // Any exception from the app callback is swallowed here and never leaves this method.
        try {
            delegate.onSuccess(transaction);
        } catch (Exception ex) {
            // Fail silently
        }
    }

    @Override
    public final void onProgress(final String transaction, final int status,
            final String message) {
        try {
            delegate.onFailure(transaction, status, message);
        } catch (Exception ex) {
            // Fail silently
        }
    }

    @Override
    public final void onFinished(final String transaction) {
        try {
            delegate.onError(transaction);
        } catch (Exception ex) {
            // Fail silently
        }
    }

};

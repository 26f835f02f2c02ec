/*
 * Adapts ConfirmListener to LinkCallback. OK calls onConfirm when a callback is set, and
 * cancelling does nothing.
 */
package com.soldarix.starprint.dialog;

class ExternalLinkListener implements ConfirmListener {

    final LinkCallback callback;

    ExternalLinkListener(LinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOk() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onCancel() {

    }

}

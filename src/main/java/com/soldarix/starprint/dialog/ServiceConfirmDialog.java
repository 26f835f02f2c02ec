/*
 * Confirmation step before an external service is opened, with the same store check in show as
 * ExternalLinkDialog. The window is displayed only for the one store type compared there;
 * otherwise the listener's onOk runs at once. The url constructor uses a ServiceConfirmListener,
 * so confirming opens that url.
 */
package com.soldarix.starprint.dialog;

import android.content.Context;
import android.os.Bundle;

import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;

public class ServiceConfirmDialog extends ConfirmDialog {

    public ServiceConfirmDialog(Context context, ConfirmListener listener) {
        super(context, context.getString(R.string.external_service_confirm_msg), 
                listener);
    }
    
    public ServiceConfirmDialog(Context context, String url) {
        this(context, new ServiceConfirmListener(context, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.external_service_dialog_title);
    }
    
    @Override
    public void show() {
        if (StoreProducts.currentStore == StoreType.KDDI_AU) {
            super.show();
        } else {
            if (listener != null) {
                listener.onOk();
            }
        }
    }
}

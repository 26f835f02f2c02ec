/*
 * Confirmation step before an external link is followed; confirming calls the LinkCallback through
 * ExternalLinkListener. The window is displayed only when the current store matches the one store
 * type checked in show. For any other store, show skips the window and confirms at once.
 */
package com.soldarix.starprint.dialog;

import android.content.Context;
import android.os.Bundle;

import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;

public class ExternalLinkDialog extends ConfirmDialog {
    
    public ExternalLinkDialog(Context context, LinkCallback linkCallback) {
        super(context, context.getString(R.string.external_service_confirm_msg), 
                new ExternalLinkListener(linkCallback));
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

/*
 * Billing setup listener for the content tab. On success it restores purchases for all purchasable
 * ids through an AutoRestoreListener; otherwise it logs the status and shows a long toast that
 * in-app billing is not supported.
 */
package com.soldarix.starprint.selectcontent;

import android.widget.Toast;

import com.soldarix.lib.billing.SetupListener;
import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.ProductList;

class BillingSetupListener implements SetupListener {

    final SelectContentTab owner;

    BillingSetupListener(SelectContentTab owner) {
        this.owner = owner;
    }

    @Override
    public void onSetupFinished(boolean isSuccess, OperationResult result) {
        // Success needs both the flag and a null result; a non-null result is treated as failure
        // even when isSuccess is true.
        if (isSuccess && result == null) {
            owner.billingHelper.restoreItems(ProductList.getPurchasableIds(), new AutoRestoreListener(this));
        } else {
            LogUtil.logInfo(SelectContentTab.SELECT_CONTENT_TAG, "Setup status: " + result);
            Toast.makeText(owner.getContext(), R.string.msg_not_support_inapp_billing, Toast.LENGTH_LONG).show();
        }
    }
}

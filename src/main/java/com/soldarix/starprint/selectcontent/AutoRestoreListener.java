/*
 * Restore listener that runs after billing setup asks for past purchases. It logs the status,
 * records the premium pack locally when a stored preference flag is set and the pack is not yet
 * recorded, and refreshes the content grid. It reaches the content tab through the setup listener
 * that created it.
 */
package com.soldarix.starprint.selectcontent;

import android.content.Context;

import com.soldarix.lib.billing.RestoreListener;
import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.Purchase;
import com.soldarix.lib.billing.model.PurchaseState;
import com.soldarix.lib.purchasestore.PurchaseRecorder;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.SharedPrefs;

import java.util.List;
import java.util.Locale;

class AutoRestoreListener implements RestoreListener {
    final BillingSetupListener setup;

    AutoRestoreListener(BillingSetupListener setup) {
        this.setup = setup;
    }

    @Override
    public void onRestoreFinished(List<Purchase> purchases, OperationResult restoreStatus) {
        LogUtil.logInfo(SelectContentTab.SELECT_CONTENT_TAG, "Auto restore status: " + restoreStatus);

        // record the premium pack as purchased when the stored flag is set
        Context context = setup.owner.getActivity().getApplicationContext();
        // The stored flag defaults to false when absent, and the verifyPurchase check keeps a
        // second restore from recording the pack again.
        if (((Boolean) SharedPrefs.getDefault(context, "skam", Boolean.valueOf(false)))
                && !PurchaseRecorder.verifyPurchase(context, "com.soldarix.starprint.billing.product.pack_premium")) {
            PurchaseRecorder.recordPurchase(context,
                    String.format(Locale.US, "%s_s", "IVC-KeyManagerment", "com.soldarix.starprint.billing.product.pack_premium"),
                    "com.soldarix.starprint.billing.product.pack_premium", PurchaseState.PURCHASED, System.currentTimeMillis(), "", false);
        }

        // The grid is refreshed and its trial badges cleared only when a purchase list came back,
        // even an empty one; a null list or missing adapter leaves it unchanged.
        if (setup.owner.contentAdapter != null && purchases != null) {
            setup.owner.contentAdapter.notifyDataSetChanged();
            setup.owner.contentAdapter.clearTrialBadges();
        }
    }
}

/*
 * Purchase listener that calls the owning preview tab's onPackagePurchased only when the purchased
 * id matches the product for the tab's content type.
 */
package com.soldarix.starprint.preview;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.billing.Product;
import com.soldarix.starprint.billing.ProductList;
import com.soldarix.starprint.billing.PurchaseListener;

class PurchaseResultListener implements PurchaseListener {
    final PrintPreviewTab owner;

    PurchaseResultListener(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void onPurchased(String skuId) {
        // A null id is treated as a failed purchase and only logged.
        if (skuId == null) {
            LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "Purchase fail!");
            return;
        }

        // The expected product is looked up from the tab's content type; no product for that type
        // stops here.
        Product product = ProductList.findByContent(owner.contentType);
        if (product == null) {
            LogUtil.logError(PrintPreviewTab.LOG_TAG, "Invalid pack info ...");
            return;
        }

        // Buying any other product is logged and ignored, so onPackagePurchased is not called.
        if (!skuId.equals(product.getId())) {
            LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "Purchased other package!");
            return;
        }

        owner.onPackagePurchased();
    }
}

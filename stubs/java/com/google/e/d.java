// Stand-in for the in-app billing helper (Google's IabHelper sample library) under its
// obfuscated name; billing services are not rebuilt.
// IabHelper: setup (a(o)) succeeds, nothing is owned and no product
// is on sale, so inventories come back empty and every purchase fails as item unavailable.
package com.google.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class d {
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    private boolean setupDone = false;

    public d(Context context, String base64PublicKey) {
    }

    /** startSetup */
    public void a(o listener) {
        setupDone = true;
        listener.a(new q(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /** launchPurchaseFlow */
    public void a(Activity activity, String sku, int requestCode, n listener, String extraData) {
        checkSetup();
        listener.a(new q(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item unavailable: " + sku), null);
    }

    /** queryInventoryAsync */
    public void a(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus, p listener) {
        checkSetup();
        listener.a(new q(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new r());
    }

    /** handleActivityResult: no purchase flow is ever pending. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** dispose */
    public void a() {
        setupDone = false;
    }

    private void checkSetup() {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up.");
        }
    }
}

/*
 * These tests run BillingHelper against Store, a BillingProvider with one managed product and a
 * Google billing backend. Every callback appends its value to the shared results list, so one list
 * assertion checks both the order of the answers and their values. storeAnswersUnpaid walks setup,
 * query, restore and purchase, then checks isPurchased in two purchase modes. licenceChecksRefuse
 * checks the consume listener's answer after setup and then calls LicenseManager.verifyLicense
 * directly.
 */
package com.soldarix.lib.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.soldarix.lib.billing.google.GoogleBillingService;
import com.soldarix.lib.billing.model.ItemType;
import com.soldarix.lib.billing.model.Product;
import com.soldarix.lib.billing.model.PurchaseMode;
import com.soldarix.lib.billing.model.PurchaseState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.soldarix.licensing.LicenseManager;
import vn.soldarix.licensing.LicenseStatus;

/** Store and licence jobs: the billing stand-in sells nothing and the licence checks refuse. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    static final String SKU = "pack_premium";

    /** The app's store as BillingHelper's callers build it: Google billing, one managed product. */
    static class Store extends BillingProvider {
        /**
         * The mode goes to BillingProvider unchanged. With FULL_FEATURE, isPurchased reports true,
         * as the test at the end of storeAnswersUnpaid asserts.
         */
        Store(PurchaseMode mode) {
            super(mode);
        }

        @Override
        public Product getProduct(String id) {
            // Only SKU is known. Any other id, including null, yields null.
            return SKU.equals(id) ? new Product(SKU, ItemType.MANAGED_ITEM) : null;
        }

        @Override
        public List<Product> getProducts(List<String> ids) {
            // Ids are mapped in order and nulls for unknown ids are kept, so the result is always
            // the same length as ids.
            List<Product> products = new ArrayList<Product>();
            for (String id : ids) {
                products.add(getProduct(id));
            }
            return products;
        }

        @Override
        public MarketBackend createBackend(Activity activity) {
            // BillingHelper gets its backend from here, built for the given activity.
            return new GoogleBillingService(activity, "PUBLIC_KEY");
        }

        @Override
        public boolean hasState(PurchaseState state) {
            // This reports false for every state.
            return false;
        }
    }

    Activity activity;
    BillingHelper billing;
    /**
     * Holds each callback value in the order it arrived, across all calls in one test.
     */
    final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing = new BillingHelper(activity, new Store(PurchaseMode.IN_APP_BILLING));
    }

    @Test
    public void storeAnswersUnpaid() {
        // The assertion follows with no looper idle, so the setup callback must fire before
        // startSetup returns.
        billing.startSetup((ok, error) -> results.add(ok));
        assertEquals(Arrays.asList((Object) true), results);

        billing.queryItems(Arrays.asList(SKU), (details, error) -> results.add(details));
        billing.restoreItems(Arrays.asList(SKU), (purchases, error) -> results.add(purchases));
        // The purchase error's text is compared. For SKU pack_premium it must be "Resp:4 -
        // Msg:Item unavailable: pack_premium".
        billing.purchaseItem(SKU, (purchase, error) -> results.add(error.getDataAsString()), 7);
        // Query and restore both answer with empty lists rather than null, and the four answers
        // arrive in call order.
        assertEquals(Arrays.asList(true, new ArrayList<Object>(), new ArrayList<Object>(),
                "Resp:4 - Msg:Item unavailable: " + SKU), results);
        // the purchase store's names are hidden: nothing reads as purchased, and nothing throws
        assertFalse(BillingHelper.isPurchased(activity, new Store(PurchaseMode.IN_APP_BILLING), SKU));
        // In FULL_FEATURE mode the same SKU reads as purchased without any store lookup.
        assertTrue(BillingHelper.isPurchased(activity, new Store(PurchaseMode.FULL_FEATURE), SKU));
    }

    @Test
    public void licenceChecksRefuse() {
        // Setup runs with no callback, so only the consume listener's answer reaches results.
        billing.startSetup(null);
        billing.setConsumeListener((licensed, error) -> results.add(licensed));
        // The listener's answer is posted to the main looper, so it appears only after this idle,
        // as a single false.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList((Object) false), results);

        // the licence key server's endpoints and key are hidden: activation cannot succeed
        LicenseStatus status = new LicenseManager(activity).verifyLicense("ABCD-EFGH", null, null);
        // The check passes for any non-SUCCESS status, so the test does not depend on which
        // refusal is returned.
        assertNotEquals(LicenseStatus.SUCCESS, status);
    }
}

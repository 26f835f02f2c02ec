/*
 * Adapts the MarketBackend operations to two helper objects: licenseChecker, built in the
 * constructor, and billingService, built lazily the first time a non-null ConsumeListener is set.
 * The purchase, query, restore and setup methods hand licenseChecker a callback object that holds
 * this service and the caller's listener. Any exception thrown while starting one of these
 * requests goes straight to that listener. The callbacks later turn the results into ItemDetail,
 * Purchase and OperationResult values through the package-private converters here. dispose() nulls
 * licenseChecker, and the licenseChecker callbacks test for that null and drop late results.
 */
package com.soldarix.lib.billing.google;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.b.a.t;
import com.google.e.q;
import com.google.e.s;
import com.google.e.u;
import com.soldarix.lib.billing.ConsumeListener;
import com.soldarix.lib.billing.MarketBackend;
import com.soldarix.lib.billing.PurchaseListener;
import com.soldarix.lib.billing.QueryListener;
import com.soldarix.lib.billing.RestoreListener;
import com.soldarix.lib.billing.SetupListener;
import com.soldarix.lib.logging.AppLog;
import com.soldarix.lib.billing.model.ItemDetail;
import com.soldarix.lib.billing.model.ItemType;
import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.Product;
import com.soldarix.lib.billing.model.Purchase;
import com.soldarix.lib.billing.model.PurchaseState;
import com.soldarix.lib.billing.model.ResultCode;

import java.util.ArrayList;
import java.util.List;

public class GoogleBillingService extends MarketBackend {
    // Placeholder salt; supply the application's own 20 bytes
    private static final byte[] obfuscationSalt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0 };
    /**
     * Shared with the callbacks, which read it to decide whether to deliver results; dispose()
     * sets it to null, and onActivityResult then does nothing.
     */
    com.google.e.d licenseChecker;
    /**
     * Stays null until the first setConsumeListener call with a non-null listener, and is reused
     * on every later call.
     */
    com.google.android.b.a.j billingService;
    /**
     * Read only when setConsumeListener first builds billingService; the constructor's key unless
     * setLicenseKey replaced it before that.
     */
    private String licenseKey = null;

    /**
     * Builds licenseChecker from the key at once but only stores the key for billingService, so a
     * setLicenseKey call made after construction affects billingService alone.
     */
    public GoogleBillingService(Activity activity, String licenseKey) {
        super(activity);
        this.licenseChecker = new com.google.e.d(activity, licenseKey);
        setLicenseKey(licenseKey);
    }

    /**
     * Maps the numeric state from the purchase data: 0 gives PURCHASED, 2 gives REFUNDED, and
     * every other value, 1 or -7 for example, falls to CANCELED.
     */
    private PurchaseState toPurchaseState(int responseCode) {
        PurchaseState result;

        switch (responseCode) {
        case 0:
            result = PurchaseState.PURCHASED;
            break;
        case 2:
            result = PurchaseState.REFUNDED;
            break;
        default:
            result = PurchaseState.CANCELED;
        }

        return result;
    }

    /**
     * Returns an error result or null. A null response yields an exception-based result whose data
     * is "Backend result is null", and a response whose c() is false yields a message result. A
     * response whose c() is true yields null, which the callbacks pass on as no error. Both error
     * results keep the default UNKNOWN code.
     */
    OperationResult toOperationResult(final q response) {
        OperationResult result = null;

        if (response == null) {
            result = new OperationResult(new Exception("Backend result is null"));
        } else if (!response.c()) { // response code is not OK
            StringBuilder strBldr = new StringBuilder(2048);
            // For a() returning 7 and b() returning "x", the data becomes "Resp:7 - Msg:x".
            strBldr.append("Resp:").append(response.a()).append(" - Msg:").append(response.b());

            result = new OperationResult(strBldr.toString());
        }

        return result;
    }

    /**
     * Copies a(), g() and c() of the detail into sku, title and price, along with the given type;
     * a null detail is logged and gives null, which InventoryCallback skips.
     */
    private ItemDetail toItemDetail(final u detail, final ItemType type) {
        ItemDetail result = null;

        if (detail == null) {
            AppLog.logInfo("SDetail is null!");
        } else {
            result = new ItemDetail(detail.a(), type, detail.g(), detail.c());
        }

        return result;
    }

    /**
     * Fills orderId, sku, state, time and token from b(), d(), f() through toPurchaseState, e()
     * and g(); a null input is logged as an error and returns null, which PurchaseHistoryCallback
     * skips.
     */
    Purchase toPurchase(final s purchase) {
        Purchase result = null;

        if (purchase == null) {
            AppLog.logError("Purchase data is null!");
        } else {
            result = new Purchase(purchase.b(), purchase.d(), toPurchaseState(purchase.f()), purchase.e(),
                    purchase.g());
        }

        return result;
    }

    /**
     * InventoryCallback uses this for every SKU in the subscription list and toManagedItemDetail
     * for every SKU in the managed list.
     */
    ItemDetail toSubscriptionDetail(final u detail) {
        return toItemDetail(detail, ItemType.SUBSCRIPTION_ITEM);
    }

    final ItemDetail toManagedItemDetail(final u detail) {
        return toItemDetail(detail, ItemType.MANAGED_ITEM);
    }

    @Override
    protected void setup() {
        // Records the backend app's package name in the inherited backendPackage field.
        this.backendPackage = "com.android.vending";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.licenseChecker != null) {
            this.licenseChecker.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void purchaseItem(final Product product, final PurchaseListener listener, final int requestCode) {
        // Passes an empty string as the final argument. Any exception thrown while starting the
        // request reaches the listener with a null Purchase, and it is lost if the listener is
        // null.
        try {
            this.licenseChecker.a(this.activity, product.getSku(), requestCode,
                    new PurchaseCallback(this, listener), BillingConstants.EMPTY_STRING);
        } catch (Exception e) {
            if (listener != null) {
                listener.onPurchaseFinished(null, new OperationResult(e));
            }
        }
    }

    @Override
    public void queryItem(Product product, QueryListener listener) {
        // Wraps the single product in a list so that the empty check and the split by type in
        // queryItems apply here too.
        List<Product> products = new ArrayList<Product>();
        products.add(product);
        queryItems(products, listener);
    }

    @Override
    public void setupBackend(SetupListener listener) {
        try {
            // The setup outcome arrives later through LicenseResponseCallback; only an exception
            // thrown synchronously is reported here, with a false success flag.
            this.licenseChecker.a(new LicenseResponseCallback(this, listener));
        } catch (Exception e) {
            if (listener != null) {
                listener.onSetupFinished(false, new OperationResult(e));
            }
        }
    }

    @Override
    public void setConsumeListener(final ConsumeListener listener) {
        // A null listener leaves billingService untouched and starts nothing.
        if (listener != null) {
            // Built only once, so the license key, package name and ANDROID_ID read at this moment
            // stay in use for every later call.
            if (this.billingService == null) {
                this.billingService = new com.google.android.b.a.j(this.activity, new t(
                        this.activity, new com.google.android.b.a.a_2(obfuscationSalt, 
                                this.activity.getPackageName(), 
                                Settings.Secure.getString(this.activity.getContentResolver(), 
                                        Settings.Secure.ANDROID_ID))), this.licenseKey);
            }

            // Each call makes a new SetupCallback, so each call gets its own retry count.
            this.billingService.a(new SetupCallback(this, listener));
        }
    }

    public void setLicenseKey(String key) {
        this.licenseKey = key;
    }

    @Override
    public void queryItems(final List<Product> products, final QueryListener listener) {
        // Null or empty input is reported at once as ERR_INPUT_DATA_EMPTY with no details, and
        // licenseChecker is not called.
        if (products == null || products.isEmpty()) {
            if (listener != null) {
                OperationResult opRes = new OperationResult(ResultCode.ERR_INPUT_DATA_EMPTY);
                listener.onQueryFinished(null, opRes);
            }
        } else {
            final List<String> managedItemSkus = new ArrayList<String>();
            final List<String> subscriptionSkus = new ArrayList<String>();

            // The same two SKU lists go to InventoryCallback, which walks the managed list first
            // and then the subscription list.
            for (Product product : products) {
                switch (product.getType()) {
                case MANAGED_ITEM:
                    managedItemSkus.add(product.getSku());
                    break;
                case SUBSCRIPTION_ITEM:
                    subscriptionSkus.add(product.getSku());
                }
            }

            try {
                // Passes true as the first argument where restoreItems passes false; a synchronous
                // exception goes to the listener instead.
                this.licenseChecker.a(true, managedItemSkus, subscriptionSkus, new InventoryCallback(this,
                        listener, managedItemSkus, subscriptionSkus));
            } catch (Exception e) {
                if (listener != null) {
                    listener.onQueryFinished(null, new OperationResult(e));
                }
            }
        }
    }

    @Override
    public void restoreItems(final List<Product> products, final RestoreListener listener) {
        try {
            // Unlike queryItems, empty input is raised as an exception so the catch block reports
            // it, and the listener gets a result whose data is "Input param is empty!".
            if (products == null || products.isEmpty()) {
                throw new Exception("Input param is empty!");
            }

            final List<String> managedItemSkus = new ArrayList<String>();
            final List<String> subscriptionSkus = new ArrayList<String>();

            for (Product product : products) {
                switch (product.getType()) {
                case MANAGED_ITEM:
                    managedItemSkus.add(product.getSku());
                    break;
                case SUBSCRIPTION_ITEM:
                    subscriptionSkus.add(product.getSku());
                }
            }

            // The callback receives the full product list rather than the SKU lists, and it looks
            // up every product by SKU whatever its type.
            this.licenseChecker.a(false, managedItemSkus, subscriptionSkus, new PurchaseHistoryCallback(
                    this, listener, products));
        } catch (Exception e) {
            if (listener != null) {
                listener.onRestoreFinished(null, new OperationResult(e));
            }
        }
    }

    @Override
    public void dispose() {
        // Each helper is released in its own try block, so a failure in the first still lets the
        // second run, and both exceptions are swallowed.
        try {
            if (this.licenseChecker != null) {
                this.licenseChecker.a();
                // Nulling this field is what makes pending licenseChecker callbacks drop their
                // results.
                this.licenseChecker = null;
            }
        } catch (Exception e) {
            // exception ignored
        }

        try {
            if (billingService != null) {
                this.billingService.a();
            }
        } catch (Exception e) {
            // exception ignored
        }
    }
}

package com.soldarix.lib.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soldarix.lib.logging.AppLog;
import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.lib.billing.model.Product;
import com.soldarix.lib.billing.model.Purchase;
import com.soldarix.lib.billing.model.PurchaseMode;
import com.soldarix.lib.billing.model.PurchaseState;
import com.soldarix.lib.purchasestore.PurchaseRecorder;
import com.soldarix.lib.security.Md5Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is interface for {@link Activity} - Market interface.
 */
public class BillingHelper  {
    /** Application <code>Context</code>. */
    private Activity activity;

    /** <code>BillingProvider</code> instance: product store. */
    private BillingProvider provider = null;

    /** Backend market with In App Billing services. */
    private MarketBackend backend = null;

    /** Market backend setup flag. */
    boolean setupDone = false;

    /**
     * Constructor.
     * @param activity
     *            <code>Activity</code>
     * @param provider
     *            <code>BillingProvider</code>
     */
    public BillingHelper(Activity activity, BillingProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }
    /**
     * Records the given purchases.
     * @param purchases <code>List<Purchase></code>
     */
    void savePurchases(List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) return;
        for (Purchase purchase : purchases) {
            if (purchase == null) continue;
            PurchaseRecorder.recordPurchase(this.activity, purchase.getOrderId(),
                purchase.getSku(), purchase.getState(), purchase.getTime(), purchase.getToken(),
                this.provider.hasState(PurchaseState.REFUNDED));
        }
    }
    
    /**
     * Full feature products count as purchased; otherwise the recorded
     * purchase of the product is checked.
     */
    public static boolean isPurchased(Context context, BillingProvider provider, String productId) {
    	boolean result = false;
    	if (provider.getProductType() == PurchaseMode.FULL_FEATURE) {
    		result = true;
    	} else {
    		Product product = provider.getProduct(productId);
    		if (product != null) {
    			result = PurchaseRecorder.verifyPurchase(context, product.getSku());
    		}
    	}
    	return result;
    }

    /**
     * Create and initialize market backend instance with purchase information.
     * @return {@link MarketBackend}
     */
    private MarketBackend getBackend() {
        if (this.backend == null) {
            this.backend = this.provider.createBackend(this.activity);
        }

        return this.backend;
    }

    /**
     * Passes the result of a purchasing request back to the backend.
     * @param requestCode request code
     * @param resultCode result code
     * @param data {@link Intent}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.backend == null || !this.setupDone) {
            throw new RuntimeException("Must call setupMarket() first");
        }
        this.backend.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Setup market backend interface for work. Prepare In App Billing
     * application interface etc.
     * @param listener
     *            {@link SetupListener}, that will be informed about results.
     */
    public void startSetup(SetupListener listener) {
        AppLog.logInfo("Start setup market");

        this.backend = getBackend();
        if (this.backend == null) {
            if (listener != null) {
                listener.onSetupFinished(false, new OperationResult("Helper is null!"));
            }
        } else if (this.setupDone) {
            if (listener != null) {
                listener.onSetupFinished(true, null);
            }
        } else {
            this.backend.setupBackend(new SetupListenerAdapter(this, listener));
        }
    }

    /**
     * Set async handler for consume results.
     * 
     * @param listener
     *            <code>ConsumeListener</code>
     */
    public void setConsumeListener(ConsumeListener listener) {
        this.backend.setConsumeListener(listener);
    }

    /**
     * Launch purchase flow for a <code>Product</code>. Results are passed to
     * the listener.
     * 
     * @param item
     *            <code>String</code>
     * @param listener
     *            {@link PurchaseListener}
     * @param requestCode
     *            - request code, that would be passed to result handler
     *            onActivityResult().
     */
    public void purchaseItem(String item, PurchaseListener listener, int requestCode) {
        AppLog.logInfo("Start purchase item");

        if (this.backend == null || !this.setupDone) {
            throw new RuntimeException("Must call setupMarket() first");
        }

        Product product = this.provider.getProduct(item);
        this.backend.purchaseItem(product, new PurchaseListenerAdapter(this, listener), requestCode);
    }

    /**
     * Query info for the <code>Product</code> parameters. Results are passed
     * to the listener.
     * 
     * @param item
     *            <code>String</code>
     * @param listener
     *            <code>QueryListener</code>
     */
    public void queryItem(String item, QueryListener listener) {
        if (this.backend == null || !this.setupDone) {
            throw new RuntimeException("Must call setupMarket() first");
        }

        Product product = this.provider.getProduct(item);
        this.backend.queryItem(product, listener);
    }

    /**
     * Query info for <code>Product</code> batch (list of it) parameters.
     * Results are passed to the listener.
     * 
     * @param items
     *            <code>String</code> list.
     * @param listener
     *            <code>QueryListener</code>
     */
    public void queryItems(List<String> items, QueryListener listener) {
        if (this.backend == null || !this.setupDone) {
            throw new RuntimeException("Must call setupMarket() first");
        }

        List<Product> products = this.provider.getProducts(items);

        this.backend.queryItems(products, listener);
    }

    /**
     * Get info for all purchased item for a list of product ids
     * 
     * @param items
     *            list of product ids
     * @param listener
     *            {@link RestoreListener}
     */
    public void restoreItems(List<String> items, RestoreListener listener) {
        AppLog.logInfo("Start restore purchased items");

        if (this.backend == null || !this.setupDone) {
            throw new RuntimeException("Market is not setup!");
        }

        if (items == null || items.isEmpty()) {
            return;
        }

        List<Product> products = this.provider.getProducts(items);

        if (products != null && !products.isEmpty()) {
            this.backend.restoreItems(products, new RestoreListenerAdapter(this, listener, products));
        }
    }

    /**
     * Check if market setup was done.
     * @return <code>true</code> - setup correctly
     * <p> <code>false</code> - no
     */
    public boolean isSetupDone() {
        return this.setupDone;
    }

    /**
     * Records a purchased state for the products that have no matching
     * purchase in the given list.
     * @param products <code>List</code> of products from {@link BillingProvider}
     * @param purchases <code>List</code> of purchases, from {@link MarketBackend}
     * @return <code>true</code> - purchases checked
     * <p><code>false</code> - the first purchase of the list is <code>null</code>
     */
    public boolean verifyPurchases(List<Product> products, List<Purchase> purchases) {
        boolean result = true;

        if (purchases != null) {
            if (purchases.isEmpty()) {
                return result;
            }

            Purchase tmpPurchase = purchases.get(0);
            if (tmpPurchase == null) { // check sample
                return false;
            }

            boolean found = true;
            String sessionToken = tmpPurchase.getToken();

            List<Purchase> purchasesForSave = new ArrayList<Purchase>();

            for (Product product : products) {
                for (Purchase purchase : purchases) {
                    // If purchase already exists - do not add it
                    if (product.getSku().equals(purchase.getSku())) {
                        found = false;
                        break;
                    }
                }

                // new purchase to be saved
                if (found) {
                    long time = new Date().getTime();
                    tmpPurchase = new Purchase(Md5Util.getMd5(String.valueOf(time)),
                        product.getSku(), PurchaseState.PURCHASED, time, sessionToken);
                    purchasesForSave.add(tmpPurchase);
                }
            }
            savePurchases(purchasesForSave);
        }
        
        if (purchases != null && (purchases.size() != 0)) {
            Purchase tmpPurchase = purchases.get(0);
            if (tmpPurchase == null) { // check sample
                return false;
            }
            
            String sessionToken = tmpPurchase.getToken();

            List<Purchase> purchasesForSave = new ArrayList<Purchase>();

            for (Product product : products) {
            	boolean found = true;
                for (Purchase purchase : purchases) {
                    // If purchase already exists - do not add it
                    if (product.getSku().equals(purchase.getSku())) {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    long time = new Date().getTime();
                    tmpPurchase = new Purchase(Md5Util.getMd5(String.valueOf(time)),
                        product.getSku(), PurchaseState.PURCHASED, time, sessionToken);
                    purchasesForSave.add(tmpPurchase);
                }
            }
            savePurchases(purchasesForSave);
            
        }

        
        return result;
    }

    /**
     * Check if the application product is full featured.
     * @return <code>true</code> for {@link PurchaseMode#FULL_FEATURE}
     */
    public boolean isFullFeature() {
        boolean result = false;
        switch (this.provider.getProductType()) {
            case FULL_FEATURE:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Closes the {@link BillingHelper} and releases all held resources, such
     * as the market backend.
     */
    public void dispose() {
        if (this.backend != null) {
            this.backend.dispose();
            this.backend = null;
        }
        this.setupDone = false;
    }
}

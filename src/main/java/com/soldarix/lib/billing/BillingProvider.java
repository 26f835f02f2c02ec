package com.soldarix.lib.billing;

import android.app.Activity;

import com.soldarix.lib.billing.model.Product;
import com.soldarix.lib.billing.model.PurchaseMode;
import com.soldarix.lib.billing.model.PurchaseState;

import java.util.List;

/**
 * Market billing provider: source of the available <code>Product</code>.
 */
public abstract class BillingProvider {
    /** <code>Product</code> type. */
    private PurchaseMode productType;

    /**
     * Constructor
     * @param productType
     *            - type of product
     */
    public BillingProvider(PurchaseMode productType) {
        this.productType = productType;
    }

    /**
     * Get the product by id
     * @param productId {@link String}
     * @return {@link Product}
     */
    public abstract Product getProduct(String productId);
    
    /**
     * Get the products by ids
     * @param productId {@link String}
     * @return {@link Product}
     */
    public abstract List<Product> getProducts(List<String> productId);
    
    /**
     * Create market backend. In according class instance, with setups, according market
     * @param activity
     *            <code>Activity</code>
     * @return {@link MarketBackend}
     */
    public abstract MarketBackend createBackend(Activity activity);
    /**
     * Check if have the state.
     * @param state results
     * @return <code>true</code> state for product, otherwise <code>false</code>
     */
    public abstract boolean hasState(PurchaseState state);

    /** Getter. @return {@link #productType} */
    public PurchaseMode getProductType() {
        return this.productType;
    }
}

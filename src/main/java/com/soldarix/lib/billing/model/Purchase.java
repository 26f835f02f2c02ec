/*
 * Holds one purchase record (order id, SKU, PurchaseState, time and token), which
 * GoogleBillingService.toPurchase fills for the PurchaseListener and the RestoreListener. The
 * no-argument constructor leaves the strings and the state null and the time at 0. The values are
 * stored as given, with no conversion.
 */
package com.soldarix.lib.billing.model;

public class Purchase {
    private String orderId = null;
    private String sku = null;
    private PurchaseState state = null;
    private long time = 0;
    private String token = null;

    public Purchase() {
    }

    public Purchase(String orderId, String sku, PurchaseState state, long time, String token) {
        this.orderId = orderId;
        this.sku = sku;
        this.state = state;
        this.time = time;
        this.token = token;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setState(PurchaseState state) {
        this.state = state;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public PurchaseState getState() {
        return state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }
}

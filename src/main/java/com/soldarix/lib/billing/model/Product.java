/*
 * Names a purchasable item by SKU and ItemType. GoogleBillingService sorts products into managed
 * and subscription SKU lists by this type, and the no-argument constructor leaves both fields
 * null.
 */
package com.soldarix.lib.billing.model;

public class Product {
    private String sku = null;
    private ItemType type = null;

    public Product() {
    }

    public Product(String sku, ItemType type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public ItemType getType() {
        return type;
    }
}

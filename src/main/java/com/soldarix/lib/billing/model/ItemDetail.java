/*
 * A plain holder for one product's SKU, type, title and price, filled by GoogleBillingService from
 * the inventory and handed to the QueryListener. The no-argument constructor leaves every field
 * null so the setters can fill it piece by piece. Title and price are kept as the strings given,
 * with no parsing.
 */
package com.soldarix.lib.billing.model;

public class ItemDetail {
    private String sku = null;
    private ItemType type = null;
    private String title = null;
    private String price = null;

    public ItemDetail() {
    }

    public ItemDetail(String sku, ItemType type, String title, String price) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}

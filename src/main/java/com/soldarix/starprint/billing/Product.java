package com.soldarix.starprint.billing;

/**
 * A product sold in the store.
 */
public class Product {

	/** The store's product id (sku). */
	private final String id;

	/** The string resource of the product's name. */
	private final int titleId;

	Product(String id, int titleId) {
		this.id = id;
		this.titleId = titleId;
	}

	public String getId() {
		return id;
	}

	public int getTitleId() {
		return titleId;
	}

	@Override
	public String toString() {
		return id;
	}
}

package com.soldarix.starprint.billing;

/**
 * Told when the store screen closes or a purchase completes.
 */
public interface PurchaseListener {

	/**
	 * @param productId
	 *            the purchased product, or <code>null</code> when nothing was
	 *            bought
	 */
	void onPurchased(String productId);
}

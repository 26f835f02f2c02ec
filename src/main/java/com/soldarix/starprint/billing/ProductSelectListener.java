package com.soldarix.starprint.billing;

/**
 * Told when the user picks a product in the store list.
 */
public interface ProductSelectListener {

	void onProductSelected(Product product);
}

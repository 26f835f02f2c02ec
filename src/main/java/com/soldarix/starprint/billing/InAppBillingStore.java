package com.soldarix.starprint.billing;

import android.app.Activity;

import com.soldarix.lib.billing.BillingProvider;
import com.soldarix.lib.billing.MarketBackend;
import com.soldarix.lib.billing.google.GoogleBillingService;
import com.soldarix.lib.billing.model.ItemType;
import com.soldarix.lib.billing.model.Product;
import com.soldarix.lib.billing.model.PurchaseMode;
import com.soldarix.lib.billing.model.PurchaseState;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's billing provider: in-app billing of the products in
 * {@link ProductList}, through the market of the build's store.
 */
public class InAppBillingStore extends BillingProvider {

	/**
	 * The app's licence key for the market's billing service. The code carries
	 * none, so none is given.
	 */
	private static final String MARKET_KEY = "";

	public InAppBillingStore() {
		super(PurchaseMode.IN_APP_BILLING);
	}

	/**
	 * @return the product with this id as a managed item, or <code>null</code>
	 *         for an id that is not on sale
	 */
	@Override
	public Product getProduct(String productId) {
		if (ProductList.findById(productId) == null) {
			return null;
		}
		return new Product(productId, ItemType.MANAGED_ITEM);
	}

	@Override
	public List<Product> getProducts(List<String> productIds) {
		List<Product> products = new ArrayList<Product>();
		if (productIds != null) {
			for (String id : productIds) {
				Product product = getProduct(id);
				if (product != null) {
					products.add(product);
				}
			}
		}
		return products;
	}

	/**
	 * Only Google Play has a billing backend; other stores get none, so their
	 * setup fails.
	 */
	@Override
	public MarketBackend createBackend(Activity activity) {
		MarketBackend backend = null;
		switch (StoreProducts.currentStore) {
		case GOOGLE_PLAY:
			backend = new GoogleBillingService(activity, MARKET_KEY);
			break;
		default:
			break;
		}
		return backend;
	}

	/**
	 * The market reports purchased, canceled and refunded states alike.
	 */
	@Override
	public boolean hasState(PurchaseState state) {
		return state != null;
	}
}

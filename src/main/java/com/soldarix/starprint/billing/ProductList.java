package com.soldarix.starprint.billing;

import android.content.Context;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.lib.billing.BillingHelper;
import com.soldarix.starprint.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The products the store sells and the purchase checks over them. A product
 * counts as owned when its purchase is recorded (or on a full-feature build).
 */
public final class ProductList {

	/** The premium pack: it unlocks every content type. */
	static final Product PACK_PREMIUM = new Product(
			"com.soldarix.starprint.billing.product.pack_premium",
			R.string.label_pack_premium);

	private static final Product[] PRODUCTS = { PACK_PREMIUM };

	private ProductList() {
	}

	/**
	 * @return the products on sale, in list order
	 */
	public static List<Product> getProducts() {
		List<Product> products = new ArrayList<Product>();
		for (Product product : PRODUCTS) {
			products.add(product);
		}
		return products;
	}

	/**
	 * @return the ids of every product on sale
	 */
	public static List<String> getPurchasableIds() {
		List<String> ids = new ArrayList<String>();
		for (Product product : PRODUCTS) {
			ids.add(product.getId());
		}
		return ids;
	}

	/**
	 * @return the product with this id, or <code>null</code>
	 */
	public static Product findById(String id) {
		if (id != null) {
			for (Product product : PRODUCTS) {
				if (id.equals(product.getId())) {
					return product;
				}
			}
		}
		return null;
	}

	/**
	 * @return the product that unlocks the given content type
	 */
	public static Product findByContent(ContentType2 type) {
		// The premium pack covers every content type.
		return PACK_PREMIUM;
	}

	/**
	 * @return <code>true</code> if the product with this id is owned
	 */
	public static boolean isOwned(Context context, String id) {
		if (findById(id) == null) {
			return false;
		}
		return BillingHelper.isPurchased(context, new InAppBillingStore(), id);
	}

	/**
	 * @return <code>true</code> if any product is owned
	 */
	public static boolean hasAnyPurchase(Context context) {
		for (Product product : PRODUCTS) {
			if (isOwned(context, product.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return <code>true</code> if the product that unlocks this content type
	 *         is owned
	 */
	public static boolean isContentUnlocked(Context context, ContentType2 type) {
		Product product = findByContent(type);
		return product != null && isOwned(context, product.getId());
	}
}

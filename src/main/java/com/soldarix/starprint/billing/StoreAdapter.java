package com.soldarix.starprint.billing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldarix.lib.billing.BillingHelper;
import com.soldarix.lib.billing.QueryListener;
import com.soldarix.lib.billing.model.ItemDetail;
import com.soldarix.lib.billing.model.OperationResult;
import com.soldarix.starprint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the store list: each product with its name, its price as the market
 * gives it, and either a buy button or its purchased mark.
 */
class StoreAdapter extends BaseAdapter implements View.OnClickListener, QueryListener {

	private final Activity activity;

	private List<Product> products = new ArrayList<Product>();

	/** Ids of the products that are owned, read at the last reload. */
	private List<String> ownedIds = new ArrayList<String>();

	private ProductSelectListener listener = null;

	/** Prices by product id, as the market reported them. */
	private final Map<String, String> prices = new HashMap<String, String>();

	StoreAdapter(Activity activity) {
		super();
		this.activity = activity;
		reloadProducts();
	}

	void setProductSelectListener(ProductSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads the products and their purchase state again.
	 */
	void reloadProducts() {
		products = ProductList.getProducts();
		ownedIds.clear();
		for (Product product : products) {
			if (ProductList.isOwned(activity, product.getId())) {
				ownedIds.add(product.getId());
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Asks the market for the prices of the products on sale; a product whose
	 * price has not come shows "Check price".
	 */
	void loadPrices(BillingHelper billing) {
		billing.queryItems(ProductList.getPurchasableIds(), this);
	}

	@Override
	public void onQueryFinished(List<ItemDetail> details, OperationResult error) {
		if (details != null) {
			for (ItemDetail detail : details) {
				prices.put(detail.getSku(), detail.getPrice());
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.store_item_layout, parent, false);
		}
		Product product = products.get(position);
		boolean owned = ownedIds.contains(product.getId());

		((TextView) view.findViewById(R.id.title)).setText(product.getTitleId());
		String price = prices.get(product.getId());
		TextView priceView = (TextView) view.findViewById(R.id.price);
		if (price != null) {
			priceView.setText(price);
		} else {
			priceView.setText(R.string.label_check_price);
		}
		TextView purchaseView = (TextView) view.findViewById(R.id.layoutTextPurchase);
		purchaseView.setText(owned ? R.string.label_purchased : R.string.btn_buy);
		// An owned product can't be bought again.
		purchaseView.setEnabled(!owned);
		purchaseView.setTag(product);
		purchaseView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		if (listener != null && view.getTag() instanceof Product) {
			listener.onProductSelected((Product) view.getTag());
		}
	}
}

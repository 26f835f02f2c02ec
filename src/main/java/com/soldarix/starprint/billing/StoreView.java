package com.soldarix.starprint.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.lib.billing.BillingHelper;
import com.soldarix.lib.billing.model.PurchaseState;
import com.soldarix.lib.purchasestore.PurchaseRecorder;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.dialog.ConfirmDialog;
import com.soldarix.starprint.dialog.ConfirmListener;
import com.soldarix.starprint.dialog.KeyActivationDialog;
import com.soldarix.starprint.view.ActivityBoundView;
import vn.soldarix.licensing.LicenseManager;

import java.util.Locale;

/**
 * Store screen that lists the in-app products and handles key activation.
 */
public class StoreView extends ActivityBoundView implements View.OnClickListener {

	/** The Constant ACTIVATED_FLAG_KEY. */
	public static final String ACTIVATED_FLAG_KEY = "skam";

	/** The Constant TAP_COUNT_TO_UNLOCK. */
	private static final int TAP_COUNT_TO_UNLOCK = 3;

	/** The Constant DELAY_MS. */
	private static final int DELAY_MS = 5000;

	/**
	 * Stored as the purchase button tag. KeyActivationHandler and ActivationTask switch on the
	 * literal 100 and 300, so these two values must stay in step with them.
	 */
	private static final int ACTIVATE_ACTION = 100;

	/**
	 * Tag value for the deactivate mode of the footer button. It must match the literal 300 used
	 * by KeyActivationHandler and ActivationTask.
	 */
	private static final int DEACTIVATE_ACTION = 300;

	/**
	 * The preference key that holds the Base64 encoded activation key.
	 */
	private static final String ACTIVATION_KEY_PREF = "skav";

	/** The log tag. */
	static final String TAG = StoreView.class.getSimpleName();

	/** The adapter that provide product information for list view. */
	StoreAdapter adapter;

	/** The product Id of current product that in purchase dialog. */
	String pendingProductId = null;

	/** The listener for general store actions. */
	PurchaseListener storeListener = null;

	/** The flag to indicate whether the account supports in-app purchase. */
	boolean billingSupported = false;

	private ListView listView;

	private View footerView = null;

	/**
	 * The counter to count tap action on the activity title. When it reaches
	 * {@linkplain #TAP_COUNT_TO_UNLOCK}, the key entry button is unlocked.
	 */
	int tapCount = 0;

	private StoreResetTask tapTimer = null;

	private TextView recommendationView;

	private Button restoreButton;

	/** The handle to make a in-app purchase request. */
	BillingHelper billing;

	/** The purchase button for premium pack. */
	Button purchaseButton;

	/**
	 * The dialog listener that ask user to confirm for restore operation before
	 * request.
	 */
	ConfirmListener confirmRestoreListener = new RestoreDialogListener(this);

	/**
	 * The {@linkplain LicenseManager} that manage licence activation on
	 * current device.
	 */
	LicenseManager keyManager = new LicenseManager(getContext());

	/** The key manager ID used to build the purchase record key. */
	private final String keyManagerId = "IVC-KeyManagerment";

	/**
	 * Instantiates a new store view.
	 *
	 * @param activity
	 *            the activity that hosts this view
	 */
	public StoreView(Activity activity) {
		// Field initializers run after this super call, so keyManager and confirmRestoreListener
		// are built with the context that super sets up.
		super(activity);
		// Inflates the layout and builds the list and footer. This assigns purchaseButton, whose
		// tag KeyEntryListener later reads.
		setupView(activity.getLayoutInflater());
		setupBilling();
		// The timer is created after the view is set up. Title taps can only reach onClick once
		// the constructor has returned, so tapTimer is never null there.
		tapTimer = new StoreResetTask(this);
		tapTimer.setTimeoutMillis(DELAY_MS);
	}

	/**
	 * Shows the confirmation dialog for restore operation.
	 *
	 * @param context
	 *            the context
	 */
	private void showRestoreConfirm(final Context context) {
		String message = AppUtils.getStringWithAppName(context,
				R.string.msg_confirm_restore);
		new ConfirmDialog(context, message, confirmRestoreListener).show();
	}

	/**
	 * Save purchase state.
	 *
	 * @param data
	 *            the purchase data that contains activation key and release
	 *            status {@linkplain PurchaseState}
	 */
	void savePurchaseState(PurchaseRecord data) {
		// A null record or null state writes nothing: no purchase record and no preference change.
		if (data != null && data.state != null) {

			Context context = getContext();

			long timeStamp = System.currentTimeMillis();
			// The format has a single %s, so the record key comes out as "IVC-KeyManagerment_s"
			// whatever the product id.
			PurchaseRecorder
					.recordPurchase(
							context,
							String.format(Locale.US, "%s_s", keyManagerId,
									"com.soldarix.starprint.billing.product.pack_premium"),
							"com.soldarix.starprint.billing.product.pack_premium",
							data.state, timeStamp, "", false);

			// Only PURCHASED stores the flag and the key. Every other state removes both
			// preferences.
			boolean purchased = (data.state == PurchaseState.PURCHASED);
			if (purchased) {
				SharedPrefs.putDefault(context, ACTIVATED_FLAG_KEY, true);
				// The key must be non-null here. It is stored URL_SAFE Base64, and showKeyDialog
				// decodes it with the same flag, so change both places together.
				SharedPrefs.putDefault(
						context,
						ACTIVATION_KEY_PREF,
						Base64.encodeToString(data.key.getBytes(),
								Base64.URL_SAFE));
			} else {
				// Should remove preference if the key is cancelled!
				SharedPrefs.removeDefault(context, ACTIVATED_FLAG_KEY);
				SharedPrefs.removeDefault(context, ACTIVATION_KEY_PREF);
			}
		}
	}

	/**
	 * Setup the list view and its adapter.
	 */
	private void setupListView() {
		// listView must be assigned before setupFooter, which inflates against it and adds the
		// footer to it.
		listView = (ListView) findViewById(R.id.listview);
		// The footer is added before setAdapter; on older platform versions ListView rejects
		// footers added after an adapter is set.
		setupFooter();
		// Build adapter
		adapter = new StoreAdapter(getActivity());
		adapter.setProductSelectListener(new PurchaseRequestListener(this));
		// Bind adapter
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Setup the helper for in-app purchase.
	 */
	private void setupBilling() {
		// Setup finishes asynchronously. Until BillingSetupListener runs, billingSupported stays
		// false, so purchase and restore show the market error.
		billing = new BillingHelper(getActivity(), new InAppBillingStore());
		billing.startSetup(new BillingSetupListener(this));
	}

	/**
	 * Sets up the footer. The content of footer view is
	 * 'Enter activation key...' button. This button is hidden unless a key is
	 * activated or the user clicks on the title text 3 times in a predefined
	 * time frame {@linkplain #DELAY_MS}.
	 */
	private void setupFooter() {
		// The list is passed as parent only to supply layout params; attachToRoot is false because
		// addFooterView does the attaching.
		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.store_key_activation_layout, listView, false);

		purchaseButton = (Button) footerView.findViewById(R.id.purchase);
		purchaseButton.setOnClickListener(this);
		listView.addFooterView(footerView);

		// purchaseButton must be assigned before this call, which sets its text and tag.
		updateActivationButton();
	}

	/**
	 * Updates the activation button before showing.
	 */
	final void updateActivationButton() {
		Context c = getContext();
		// Get purchase state
		boolean activated = (Boolean) SharedPrefs.getDefault(c,
				ACTIVATED_FLAG_KEY, false);
		// Update button text and index
		int textId = R.string.key_licence_layout_activate;
		int actionId = ACTIVATE_ACTION;

		if (activated) {
			textId = R.string.key_licence_layout_deactivate;
			actionId = DEACTIVATE_ACTION;
		}

		purchaseButton.setText(textId);
		// KeyEntryListener reads this tag when a key is entered to choose between activate and
		// deactivate.
		purchaseButton.setTag(actionId);

		setupKeyActivationLayout(activated);
	}

	/**
	 * Check internet connection.
	 */
	private boolean checkInternet() {
		Context context = getContext();
		boolean ok = NetworkUtils.isNetworkAvailable(context);
		if (!ok) {
			Toast.makeText(context, R.string.msg_err_no_internet_connection,
					Toast.LENGTH_LONG).show();
		}
		return ok;
	}

	/**
	 * Shows dialog for activation key entry.
	 */
	private void showKeyDialog() {
		Context context = getContext();
		// Without a network connection the dialog never opens and a toast is shown instead.
		if (checkInternet()) {

			String savedKey = null;
			// Any decoding failure is swallowed. savedKey then stays null and the dialog still
			// opens.
			try {
				String encoded = (String) SharedPrefs.getDefault(context,
						ACTIVATION_KEY_PREF, "");
				byte[] bytes = Base64.decode(encoded, Base64.URL_SAFE);
				savedKey = new String(bytes, "UTF-8");
			} catch (Exception e) {
			}

			KeyActivationDialog dlg = new KeyActivationDialog(context, savedKey);
			dlg.setListener(new KeyEntryListener(this));
			dlg.setTitle(R.string.key_licence_dialog_title);
			dlg.show();
		}
	}

	/*
	 * Shows an information if in-app billing is not supported.
	 */
	final void showMarketError() {
		Context context = getContext();
		String msg;
		MarketLink link = MarketLink.forCurrentApp(context);
		// With no market link, nothing is shown to the user at all.
		if (link != null) {
			try {
				msg = context.getString(R.string.msg_err_wrong_market,
						link.label);
				showToast(msg, Toast.LENGTH_LONG);
			} catch (Exception e) {
				LogUtil.logError(TAG, "Failed to get market exception message: ",
						e);
			}
		}
	}

	/**
	 * Setup display on 'enter key' layout.
	 *
	 * @param activated
	 *            true to show the key entry layout and disable the restore
	 *            button.
	 */

	private void setupKeyActivationLayout(boolean activated) {
		// Both views must exist; otherwise the call changes nothing.
		if (footerView != null && listView != null) {
			int visibility = View.GONE;
			if (activated) {
				visibility = View.VISIBLE;
			}
			footerView.setVisibility(visibility);
			listView.setFooterDividersEnabled(activated);
			// While the footer is shown, restore is disabled. This includes the unlock done by
			// tapping the title, which does not set the activated flag.
			findViewById(R.id.restore).setEnabled(!activated);
		}
	}

	/**
	 * Setup static display on this view.
	 *
	 * @param inflater
	 *            the inflater.
	 */
	private void setupView(LayoutInflater inflater) {
		// attachToRoot is true, so this view becomes the parent of the inflated layout.
		inflater.inflate(R.layout.store_layout, this, true);

		// Set click listeners
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.layout_title_store).setOnClickListener(this);
		restoreButton = (Button) findViewById(R.id.restore);
		restoreButton.setOnClickListener(this);
		recommendationView = (TextView) findViewById(R.id.purchase_recommendation);
		recommendationView.setOnClickListener(this);
		recommendationView
				.setText(Html
						.fromHtml(getStringRes(R.string.msg_check_before_purchase)));
		findViewById(R.id.loading_layout).setVisibility(View.INVISIBLE);

		setupListView();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soldarix.starprint.view.ActivityBoundView#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so the billing helper can complete a pending purchase flow.
		billing.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends a request to purchase given product.
	 *
	 * @param product
	 *            the product.
	 */
	protected void requestPurchase(Product product) {
		try {
			billing.purchaseItem(product.getId(), new PurchaseResultListener(
					this), 7);
		} catch (Exception e) {
			LogUtil.logError(TAG, "Request purchase failed!", e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soldarix.starprint.view.ActivityBoundView#pause()
	 */
	@Override
	public void pause() {
		super.pause();
		// The billing handle is disposed on every pause.
		billing.dispose();
	}

	/**
	 * Refresh view data.
	 */
	public void refreshView() {
		runOnUiThread2(new RefreshRunnable(this));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back:
			String productId = null;
			if (ProductList.isOwned(getContext(), pendingProductId)) {
				productId = pendingProductId;
			}
			Intent data = new Intent();
			// The premium extra reflects any owned product. The listener, however, gets
			// pendingProductId only if that product is owned, and null otherwise.
			data.putExtra("sp.photo_editor.is_premium",
					ProductList.hasAnyPurchase(getContext()));
			// The result must be set before finish to be delivered to the caller.
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
			if (storeListener != null) {
				storeListener.onPurchased(productId);
			}
			break;

		case R.id.restore: {
			if (checkInternet()) {
				// Check for in-app billing support
				if (!billingSupported) {
					showMarketError();
					break;
				}

				Context context = getContext();
				showRestoreConfirm(context);
				Analytics.trackRestoreItem(context);
			}
		}
			break;

		case R.id.purchase_recommendation: {
			try {
				AppUtils.sendFeedback(getActivity());
			} catch (Exception e) {
				LogUtil.logError(TAG, e);
			}
		}
			break;

		case R.id.layout_title_store: {
			// Unlock the key entry button after repeated taps on the title
			if (tapCount >= 0 && tapCount < TAP_COUNT_TO_UNLOCK) {
				synchronized (tapTimer) {
					// The first tap opens a DELAY_MS (5000 ms) window in which the remaining taps
					// must land.
					if (tapCount == 0) { // First tap will start the timer
						tapTimer.restart();
					}

					tapCount++;

					if (tapCount >= TAP_COUNT_TO_UNLOCK) {
						// Cancel the timer and unlock key entry button
						tapTimer.stop();
						// This only shows the footer. The activated preference and the button tag
						// are unchanged.
						setupKeyActivationLayout(true);
						tapCount = -1;
					}
				}
			}
		}
			break;

		case R.id.purchase:
			showKeyDialog();
			break;
		}
	}

	/**
	 * A null listener is allowed; callers check for it before use.
	 */
	public void setStoreListener(PurchaseListener listener) {
		this.storeListener = listener;
	}
}

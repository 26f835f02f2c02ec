package com.soldarix.starprint.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmDialog;

/**
 * The store screen: hosts a {@link StoreView}.
 */
public class StoreActivity extends Activity {

	/**
	 * The listener handed over by {@link #showUpgradeDialog}; the next store
	 * screen takes it.
	 */
	static PurchaseListener pendingListener = null;

	private StoreView storeView;

	/**
	 * Asks the user to upgrade for a feature that needs a purchase. OK opens
	 * the store, which tells the listener what was bought when it closes;
	 * cancel tells the listener that nothing was bought.
	 *
	 * @param context
	 *            the context to show the dialog in
	 * @param listener
	 *            the listener, may be <code>null</code>
	 * @param contentType
	 *            the content that needs the purchase (the store offers the
	 *            premium pack, which unlocks every content)
	 */
	public static void showUpgradeDialog(Context context, PurchaseListener listener,
			ContentType2 contentType) {
		new ConfirmDialog(context, R.string.msg_upgrade_to_use_full_functions,
				new UpgradeConfirmListener(context, listener)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		storeView = new StoreView(this);
		setContentView(storeView);
		storeView.setStoreListener(pendingListener);
		pendingListener = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		storeView.resume();
	}

	@Override
	protected void onDestroy() {
		// The billing helper is released when the screen goes away, not on every
		// pause: the purchase flow's own screen pauses this one and reports back
		// through onActivityResult.
		storeView.pause();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		storeView.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The back key closes the store as its back button does, with the result.
	 */
	@Override
	public void onBackPressed() {
		storeView.findViewById(R.id.back).performClick();
	}
}

/*
 * Opens the store activity when the ad view set up in onCreate is clicked. If starting it fails,
 * the error is logged and the click is otherwise ignored.
 */
package com.soldarix.core.printactivity;

import android.content.Intent;
import android.view.View;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.billing.StoreActivity;

class StoreClickListener implements View.OnClickListener {

	final BasePrintActivity activity;

	StoreClickListener(final BasePrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(activity.getApplicationContext(), StoreActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			LogUtil.logError(BasePrintActivity.TAG, "Failed to open store:", e);
		}
	}

}

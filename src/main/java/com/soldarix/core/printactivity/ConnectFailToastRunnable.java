/*
 * Shows a short toast saying the printing service could not be connected. IntentResultListener
 * posts it in launcher and share modes.
 */
package com.soldarix.core.printactivity;

import android.widget.Toast;

import com.soldarix.starprint.R;

class ConnectFailToastRunnable implements Runnable {

	final IntentResultListener parent;

	ConnectFailToastRunnable(IntentResultListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toast.makeText(parent.activity.getApplicationContext(),
				parent.activity.getString(R.string.msg_err_connect_printing_service), Toast.LENGTH_SHORT).show();
	}

}

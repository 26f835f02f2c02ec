/*
 * Click listener for the +1 button, used by GooglePlusShare as a fallback initializer; a click
 * only logs an error-level message under the tag PLUS.
 */
package com.soldarix.lib.share;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;
import com.soldarix.lib.log.LogUtil;

class GooglePlusClickListener implements PlusOneButton.OnPlusOneClickListener {
	
	final GooglePlusShare owner;
	
	GooglePlusClickListener(GooglePlusShare googlePlusShare) {
		super();
		this.owner = googlePlusShare;
	}

	@Override
	public void onPlusOneClick(Intent intent) {
		// handle the click here
		LogUtil.logError("PLUS", "onPlusOneClick");
	}
}

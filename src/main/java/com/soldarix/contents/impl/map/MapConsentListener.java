/*
 * Handles the consent dialog: accepting stores the consent flag and opens the map, and cancelling
 * does nothing.
 */
package com.soldarix.contents.impl.map;

import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.dialog.ConfirmListener;

class MapConsentListener implements ConfirmListener {
	final MapContent content;

	MapConsentListener(MapContent content) {
		this.content = content;
	}

	@Override
	public void onOk() {
		// Storing true makes later onCreateContent calls skip the confirmation and open the map
		// directly.
		SharedPrefs.putDefault(content.activity, content.consentPrefKey, true);
		content.showMapDialog(null);
	}

	@Override
	public void onCancel() {
		// do nothing
	}
}

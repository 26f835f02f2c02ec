/*
 * Grants map pages geolocation access and, on full load, sets the print button's state and closes
 * the loading indicator.
 */
package com.soldarix.contents.impl.map;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MapChromeClient extends WebChromeClient {
	final MapDialog dialog;

	MapChromeClient(MapDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Permission is granted for this origin but not retained, so each new prompt is granted
		// again.
		callback.invoke(origin, true, false);
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Only a complete load without error enables print; it closes the loading indicator.
		if (progress >= 100) {
			// loadFailed is set by MapWebViewClient when an error arrives during the load.
			dialog.printButton.setEnabled(!dialog.loadFailed);
			dialog.hideLoading();
		}
	}
}

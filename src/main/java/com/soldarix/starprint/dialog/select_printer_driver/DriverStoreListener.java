package com.soldarix.starprint.dialog.select_printer_driver;

import com.soldarix.starprint.billing.PurchaseListener;

/**
 * Store callback of the driver browser. Resets the selection to the title item when nothing was purchased and
 * reports the current selection to the maker listener.
 */
class DriverStoreListener implements PurchaseListener {
	final DriverBrowser browser;
	
	DriverStoreListener(DriverBrowser outlet) {
		browser = outlet;
	}

	@Override
	public void onPurchased(String transactionId) {
		// A null transaction id means nothing was bought. The selection falls back to the title,
		// so the switch below then reports nothing.
		if (transactionId == null) {
			browser.setSelection(0);
		}
		if (browser.makerListener != null) {
			/* report the current selection ...
			 */
			switch (browser.getSelectedItemPosition()) {
				case 0:
					// do nothing
					break;
					
				// Raw printing is reported as a null maker name, as MakerSelectedListener
				// documents.
				case DriverBrowser.RAW_POSITION:
					browser.makerListener.onMakerSelected(null);
					break;

				default:
					browser.makerListener.onMakerSelected(browser.getSelectedItem().toString());
			}
		}
	}

}

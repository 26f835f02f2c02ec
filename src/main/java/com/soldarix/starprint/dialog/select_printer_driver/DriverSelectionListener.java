/*
 * Reacts to spinner selections in the DriverBrowser. The title item clears the chosen driver; the
 * raw item clears it too and either reports a null maker when a purchase exists or opens the
 * upgrade dialog. Every other position is treated as a maker name and goes to the maker listener,
 * or, when none is set, opens a SelectDriverDialog whose install and cancel callbacks write back
 * into the browser.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.billing.ProductList;
import com.soldarix.starprint.billing.StoreActivity;

import vn.soldarix.apf.sdk.ApfPackageInfo;

class DriverSelectionListener implements AdapterView.OnItemSelectedListener {
	final DriverBrowser browser;
	final PrintingManager manager;
	
	DriverSelectionListener(DriverBrowser browser, PrintingManager manager) {
		this.browser = browser;
		this.manager = manager;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	    LogUtil.logDebug(DriverBrowser.TAG, "onItemSelected");

		((TextView)browser.findViewById(android.R.id.text1)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Set when the switch has fully handled the position, so the maker branch below is
		// skipped.
		boolean sameManager = false;
		
		switch (position) {
			case DriverBrowser.RAW_POSITION:
				browser.selectedDriver = null;
				browser.showTitle(browser.getItemAtPosition(position).toString());
				sameManager = true;
				
				// just checks if he has enough right to use the feature
				Context context = browser.getContext();
				// Without a purchase, the store listener receives the outcome and resets the
				// spinner to the title when no transaction id comes back.
				if (ProductList.hasAnyPurchase(context)) {
					if (browser.makerListener == null) {
						break;
					}
					browser.makerListener.onMakerSelected(null);
				} else {
					StoreActivity.showUpgradeDialog(context, browser.storeListener, ContentType2.NONE);
				}
				break;
				
			case 0:		// title item
				browser.selectedDriver = null;
				browser.showTitle(null);
				sameManager = true;
				break;
		}
		
		if (!sameManager) {
			String maker = browser.getItemAtPosition(position).toString();
			if (browser.makerListener != null) {
				browser.makerListener.onMakerSelected(maker);
			} else {
				// The dialog gets an OnlineDriver wrapping only the maker name with no version,
				// and confirmation before install is turned off.
				ApfPackageInfo apf = new ApfPackageInfo();
			    apf.setVersion(null);
			    apf.setName(maker);
			    
			    OnlineDriver odr = new OnlineDriver(apf);
			    SelectDriverDialog sdd = new SelectDriverDialog(browser.getContext(), manager, odr);
			    sdd.setDriverInstaller(new DriverSelectedCallback(this));
			    sdd.setCancelCallback(new DriverCancelListener(this));
			    sdd.setConfirmBeforeInstall(false);
			    sdd.show();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	    LogUtil.logDebug(DriverBrowser.TAG, "onNothingSelected");
	    browser.showTitle(null);
	}

}

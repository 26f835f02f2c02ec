package com.soldarix.starprint.dialog.select_printer_driver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.ProductList;
import com.soldarix.starprint.billing.PurchaseListener;
import com.soldarix.starprint.view.ReselectSpinner;

import java.util.ArrayList;

import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.PrintDevice;

/**
 * This view is a spinner widget that is populated with all supported printer makers. Selecting a maker notifies the
 * maker listener or, if none is set, shows the {@link SelectDriverDialog}.
 */
public class DriverBrowser extends ReselectSpinner {
	/** item index of the recommended driver */
	public static final int RECOMMENDED_POSITION = 1;

	/** item index of the print raw input stream */
	public static final int RAW_POSITION = 2;
	
	/** item index of the browser title */
	private static final int TITLE_POSITION = 0;

    static final String TAG = DriverBrowser.class.getSimpleName();
    
	// Callback for handling user actions ...
	MakerSelectedListener makerListener = null;
	/**
	 * Set only by DriverSelectedCallback and cleared by the raw and title picks; while non-null,
	 * isSelectionAllowed returns true whatever the spinner shows.
	 */
	PrintDevice selectedDriver = null;
	/**
	 * One updater is reused, so a title posted before an earlier one has run replaces that text.
	 */
	private DriverTitleUpdater titleUpdater = new DriverTitleUpdater(this);
	PurchaseListener storeListener = new DriverStoreListener(this);
	private OnlineDriver deviceInfo = null;
    
	public DriverBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Posted to the view's message queue rather than set directly, so it runs after the current
	 * selection handling has returned.
	 */
	void showTitle(String title) {
		titleUpdater.titleText = title;
		post(titleUpdater);
	}
	
	/**
	 * Checks if the item at the specified index should be hidden or not. The hidden item is completely invisible on the dropdown
	 * menu. In this state the position and id value of that item does not change.
	 * @param position index of the item
	 * @return {@code true} if that item needs to be hidden or {@code false} otherwise
	 */
	boolean shouldHideItem(int position) {
		// The title item is always hidden; the recommended item shows only once device info
		// carries a package with a version.
		boolean hidden = true;
		
		switch (position) {
			case TITLE_POSITION:
				hidden = true;
				break;
				
			case RECOMMENDED_POSITION:
				if (deviceInfo != null) {
					ApfPackageInfo apf = deviceInfo.getIdentity();
					if (apf != null && apf.getVersion() != null) {
						hidden = false;
					}
				}
				break;
				
			default:
				hidden = false;
				break;
		}
		
		return hidden;
	}
	
	/**
	 * The title item is never allowed, raw printing needs some purchase, and every other maker is
	 * allowed.
	 */
	public boolean isSelectionAllowed() {
		if (selectedDriver != null) return true;
		
		int itemIndex = getSelectedItemPosition();
		if (itemIndex == TITLE_POSITION) return false;
		if (ProductList.hasAnyPurchase(getContext())) return true;
		
		switch (itemIndex) {
			case RAW_POSITION:				// requires a purchase
				return false;
				
			default:
				return true;
		}
	}
    
	@SuppressLint("RtlHardcoded")
	public boolean populateMakers(PrintingManager manager) {
		// Returns false only when manager is null; then no adapter or selection listener is
		// installed.
		boolean handled = false;

		if (manager == null) {
			LogUtil.logError(TAG, "Unknown error: printer manager is null");
		} else {
			Context context = getContext();
			// The three fixed entries go in front, so maker names start at index 3 and the
			// position constants stay valid. A null maker list still yields those three entries.
			ArrayList<String> makers = manager.getAllSupportedMaker();
			if (makers == null) {
				makers = new ArrayList<String>();
			}
			
			Resources resources = getResources();
			makers.add(TITLE_POSITION, resources.getString(R.string.add_printer_drv_browser_title));
			makers.add(RECOMMENDED_POSITION, resources.getString(R.string.add_printer_drv_browser_recommended));
			makers.add(RAW_POSITION, resources.getString(R.string.add_printer_drv_browser_print_raw));
			
			
			ArrayAdapter<String> adapter = new DriverDropdownAdapter(this, context, R.layout.simple_spinner_item, makers);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			setAdapter(adapter);
			setSelection(TITLE_POSITION);			
			setOnItemSelectedListener(new DriverSelectionListener(this, manager));
			handled = true;
		}
		
		return handled;
	}

	public boolean isRecommendedSelected() {
		return (getSelectedItemPosition() == RECOMMENDED_POSITION);
	}
	
	public PrintDevice getSelectedDriver() {
		return selectedDriver;
	}
	
	public void setDeviceInfo(OnlineDriver info) {
		this.deviceInfo = info;
	}

	public void setOnMakerSelectedListener(MakerSelectedListener listener) {
		makerListener = listener;
	}

}

/*
 * Handles a maker choice from the driver browser. A null maker while the browser allows selection
 * dismisses and installs with no driver, then reports the result. The recommended entry searches
 * by the printer's identity, and any other maker searches by its name with the printer's version
 * attached.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import com.soldarix.lib.log.LogUtil;
import vn.soldarix.apf.sdk.ApfPackageInfo;

class DriverBrowserMakerListener implements MakerSelectedListener
{
	final SelectDriverDialog dialog;

	DriverBrowserMakerListener(SelectDriverDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onMakerSelected(String maker)
	{
		boolean isManual = maker == null && dialog.driverBrowser.isSelectionAllowed();
		if (isManual)
		{
			dialog.dismiss();

			// installDriver treats a null device as a RAW-mode install.
			boolean sucess = dialog.installDriver(null);
			dialog.showUpdateToast(sucess);
			return;
		}

		if (dialog.driverBrowser.isRecommendedSelected())
		{
			if (dialog.printerInfo == null)
			{
				LogUtil.logError(SelectDriverDialog.LOG_TAG, "Can not search, device info is null");
				return;
			}

			dialog.searchDrivers(dialog.printerInfo.getIdentity(), -30);
		}
		else
		{
			ApfPackageInfo pi = new ApfPackageInfo();
			pi.setName(maker);

			if (dialog.printerInfo != null && dialog.printerInfo.getIdentity() != null)
				pi.setVersion(dialog.printerInfo.getIdentity().getVersion());

			dialog.searchDrivers(pi, 1);
		}
	}

}

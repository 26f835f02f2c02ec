package com.soldarix.starprint.dialog.select_printer_driver;

import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import vn.soldarix.apf.sdk.PrintDevice;

/**
 * Interface to install printing driver
 */
public interface DriverInstallHandler
{
	/**
	 * Installs printing driver
	 *
	 * @return true if install success
	 */
	public boolean install(OnlineDriver oDriver, PrintDevice drv, PrintMode mode);
}

/*
 * Callbacks for a printer search, given each printer found and then the end of the search.
 */
package com.soldarix.core.print;

import com.soldarix.core.print.job.OnlineDriver;

public interface PrinterSearchListener {
	void onPrinterFound(OnlineDriver server);
	void onSearchFinished();
}

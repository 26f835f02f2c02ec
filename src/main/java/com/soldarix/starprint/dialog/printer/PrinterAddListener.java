/*
 * Callback that receives a new printer's URI, name and chosen driver.
 */
package com.soldarix.starprint.dialog.printer;

import vn.soldarix.apf.sdk.PrintDevice;

public interface PrinterAddListener {

    void onPrinterAdded(String pURI, String pName,
            PrintDevice printDevice);

}

/*
 * Tells whether the printer dialog was cancelled or a printer was picked.
 */
package com.soldarix.starprint.dialog.printer;

import com.soldarix.core.print.job.OnlineDriver;

public interface PrinterDialogListener {

    void onCancelled();

    void onPrinterSelected(OnlineDriver printer);

}

/*
 * Carries the driver confirmation back to AddPrinterDialog. A submitted driver is reported
 * together with the dialog's last built URI and the current text of its name field. The add dialog
 * is dismissed whenever onDownloadFinished is called, whatever the result.
 */
package com.soldarix.starprint.dialog.printer;

import android.text.TextUtils;
import android.widget.EditText;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.select_printer_driver.DriverConfirmListener;
import vn.soldarix.apf.sdk.PrintDevice;

class DriverSelectionCallback implements DriverConfirmListener {
    final AddPrinterDialog dialog;

    DriverSelectionCallback(AddPrinterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean download(PrintDevice d) {
        // Returns false and reports nothing when no callback was set or no URI was built.
        boolean submit = false;
        if (dialog.callback != null
                && !TextUtils.isEmpty(dialog.printerUri)) {
            String printerName = ((EditText) dialog
                    .findViewById(R.id.add_printer_name_edittext))
                    .getText().toString().trim();
            dialog.callback.onPrinterAdded(dialog.printerUri, printerName, d);
            submit = true;
        }
        return submit;
    }

    @Override
    public void onCancelRequested() {
        LogUtil.logDebug(AddPrinterDialog.TAG,
                "Cancel for online driver ...");
    }

    @Override
    public void onDownloadFinished(boolean result) {
        dialog.dismiss();
    }
}

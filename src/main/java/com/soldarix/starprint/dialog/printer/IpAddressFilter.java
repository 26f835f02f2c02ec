/*
 * Input filter for the host field that keeps the text a partial dotted IPv4 address of at most
 * four octets.
 */
package com.soldarix.starprint.dialog.printer;

import android.text.InputFilter;
import android.text.Spanned;

class IpAddressFilter implements InputFilter {
    final AddPrinterDialog dialog;

    IpAddressFilter(AddPrinterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        String output = null;
        // Deletions, where the source is empty, return null and are always accepted. Otherwise the
        // text is rebuilt as it would look after the edit and then checked; returning "" rejects
        // the keystroke.
        if (start < end) {
            String currentTxt = dest.toString();
            String changedTxt = currentTxt.substring(0, dstart)
                    + source.subSequence(start, end)
                    + currentTxt.substring(dend);
            // rejects the edit unless the text stays a partial IPv4 address
            if (!changedTxt
                    .matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                output = "";
            } else {
                String[] values = changedTxt.split("\\.");
                String lastVal = values[values.length - 1];
                int val = Integer.valueOf(lastVal);
                if (val > 254 || (val < 10 && lastVal.length() > 1)
                        || (val == 0 && values.length == 4)) {
                    output = "";
                }
            }
        }
        return output;
    }
}

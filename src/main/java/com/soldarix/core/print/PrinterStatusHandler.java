/*
 * Runs the repeating printer-state check on the handler's thread. A message with what 0 refreshes
 * every known printer whose connection type matches the ConnectionType in the message, or every
 * printer when that type is null. The handler then reposts the message after the interval from
 * PrinterCheckSettings.
 */
package com.soldarix.core.print;

import android.os.Handler;
import android.os.Message;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;

import vn.soldarix.apf.sdk.PrintJob;

class PrinterStatusHandler extends Handler {

    PrinterStatusHandler(PrintingManager mgr) {
        manager = mgr;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            ConnectionType conn = (ConnectionType) msg.obj;
            synchronized (manager) {
                // Before PrinterLoader publishes the list, the handler returns early and does not
                // reschedule the check.
                if (manager.mPrinterList == null) {
                    return;
                }
                for (OnlineDriver s : manager.mPrinterList) {
                    PrintJob pkg = s.getDriverInfo();
                    if (pkg == null) {
                        continue;
                    }
                    ConnectionType c = s.getConnectionType();
                    // Shared printers are reached over Wi-Fi
                    if (c == ConnectionType.SHARE) {
                        c = ConnectionType.WIFI;
                    }

                    // Because SHARE is mapped to WIFI first, a WIFI message also refreshes shared
                    // printers.
                    if (conn == null || conn == c) {
                        manager.refreshPrinterState(s);
                    }
                }
            }

            // The interval is in seconds; for example, 10 reposts the message after 10000 ms. An
            // interval of zero or less, such as the default -1, stops the repeat.
            int interval = PrinterCheckSettings.getCheckInterval(manager.mContext);
            if (interval > 0) {
                // The message being handled is still in use, so repost a copy
                sendMessageDelayed(Message.obtain(msg), interval * 1000);
            }
            break;
        }
    }

    final PrintingManager manager;
}

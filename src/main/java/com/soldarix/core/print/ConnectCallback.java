/*
 * Callback for the connection to the printing service. A fail call carrying EError.NONE counts as
 * success and starts loading stored devices from the database; any other error is only logged, and
 * complete does nothing.
 */
package com.soldarix.core.print;

import com.soldarix.lib.log.LogUtil;

import vn.soldarix.apf.sdk.Callback2;
import vn.soldarix.apf.sdk.EError;

class ConnectCallback implements Callback2 {

    ConnectCallback(PrintingManager mgr) {
        manager = mgr;
    }

    @Override
    public void complete() {
    }

    @Override
    public void fail(EError eError) {
        if (eError != EError.NONE) {
            LogUtil.logError(PrintingManager.TAG, "Failed to connect to printing service: " + eError);
        } else {
            manager.loadDeviceFromDB();
        }
    }

    final PrintingManager manager;
}

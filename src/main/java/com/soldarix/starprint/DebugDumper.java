package com.soldarix.starprint;

import com.soldarix.lib.log.LogUtil;

import vn.soldarix.apf.sdk.PrintDevice;

/**
 * Writes objects to the debug log.
 */
public class DebugDumper {

    /**
     * Logs a driver's name, maker, id and state; a null driver is logged as such.
     */
    public static void dumpDriver(String tag, PrintDevice driver) {
        if (driver == null) {
            LogUtil.logDebug(tag, "Driver: null");
            return;
        }
        LogUtil.logDebug(tag, "Driver: name=" + driver.getName()
                + ", driver=" + driver.getDriverName()
                + ", maker=" + driver.getDriverMaker()
                + ", group=" + driver.getGroupName()
                + ", id=" + driver.getId()
                + ", uri=" + driver.getUri()
                + ", rating=" + driver.getRating()
                + ", online=" + driver.isOnline()
                + ", installed=" + driver.isInstalled());
    }
}

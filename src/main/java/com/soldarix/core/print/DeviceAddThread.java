/*
 * Adds one found device to the manager's device list on its own thread, so the search callback
 * does not wait for it.
 */
package com.soldarix.core.print;

import vn.soldarix.apf.sdk.ApfPackageInfo;

class DeviceAddThread extends Thread {

    public DeviceAddThread(PrintingManager manager, ApfPackageInfo device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void run() {
        manager.addToDeviceList(device);
    }

    final PrintingManager manager;
    private ApfPackageInfo device = null;
}

/*
 * Receives device-search events and passes found devices to PrintingManager. onStart records the
 * search token. Each onConfirm starts a DeviceAddThread, and onStop waits for all of those threads
 * before telling the search listener the search has finished. Once mStopSearchDevices is set,
 * found devices are ignored and no finish notice is sent.
 */
package com.soldarix.core.print;

import com.soldarix.lib.log.LogUtil;

import java.util.Iterator;

import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.callback.ResultCallback;

class DeviceSearchListener implements ResultCallback {

    DeviceSearchListener(PrintingManager mgr) {
        manager = mgr;
    }

    @Override
    public void onStart(String token) {
        LogUtil.logDebug(PrintingManager.TAG, "onStart search device, token=" + token);
        manager.mSearchDevToken = token;
    }

    @Override
    public void onConfirm(String token, ApfPackageInfo device) {
        LogUtil.logInfo(PrintingManager.TAG, "Found device, token=" + token + ", device=" + device.getVersion());
        if (this.manager.mStopSearchDevices) {
            LogUtil.logInfo(PrintingManager.TAG, "Search session is cancelled!");
        } else {
            DeviceAddThread t = new DeviceAddThread(this.manager, device);
            // Each thread is registered under the list's lock so that onStop can join it later.
            synchronized (this.manager.mAddDevThreads) {
                this.manager.mAddDevThreads.add(t);
            }
            t.start();
        }
    }

    @Override
    public void onStop(String token) {
        LogUtil.logInfo(PrintingManager.TAG, "Search device finished, token=" + token);
        if (this.manager.mStopSearchDevices) {
            LogUtil.logInfo(PrintingManager.TAG, "Search session is cancelled!");
        } else {
            synchronized (this.manager.mAddDevThreads) {
                // The joins happen while holding the list lock, so no new add thread can be
                // registered until every earlier one has finished and the listener has been told.
                for (Iterator<DeviceAddThread> iterator = this.manager.mAddDevThreads.iterator(); iterator.hasNext();) {
                    Thread thread = iterator.next();
                    try {
                        thread.join();
                    } catch (Exception e) {
                    }
                }

                if (this.manager.mSearchResultListener != null) {
                    this.manager.mSearchResultListener.onSearchFinished();
                }
            }
        }
    }

    final PrintingManager manager;
}

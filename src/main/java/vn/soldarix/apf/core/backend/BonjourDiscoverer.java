/*
 * Looks for network printers over Bonjour with a BonjourSearchThread that gets this object as
 * owner. doStart runs that thread in the background and doCancel interrupts it. doSearch starts
 * its own thread and blocks until it ends, then returns the devices list. Each run creates a new
 * list and new lock objects.
 */
package vn.soldarix.apf.core.backend;

import android.content.Context;

import java.util.ArrayList;

import vn.soldarix.apf.core.Logger2;

public final class BonjourDiscoverer extends PrinterBackend {
    /**
     * Pairs of Bonjour service type and the scheme name used for it; both IPP types map to "ipp".
     */
    static final String[][] SERVICE_TYPES = {
            {
                    "_printer._tcp.local.", "lpd"
            }, {
                    "_pdl-datastream._tcp.local.", "socket"
            }, {
                    "_ipp._tcp.local.", "ipp"
            }, {
                    "_canon-bjnp1._tcp.local.", "bjnp"
            }, {
                    "_ipp-tls._tcp.local.", "ipp"
            }
    };

    private BonjourSearchThread scanner = null;
    ArrayList<DeviceInfo> devices = null;
    /**
     * Monitor guarding searching in finishSearch.
     */
    Object lock2 = null;

    public BonjourDiscoverer(Context _context, String _sessionKey) {
        super(_context, _sessionKey, "BJ");
    }

    public BonjourDiscoverer(Context _context, String _sessionKey, String _token) {
        this(_context, _sessionKey);

        setToken(_token);
    }

    /**
     * Ends the wait for answers: services resolved while the listeners are being removed are
     * no longer sent out one by one.
     */
    static void finishSearch(BonjourDiscoverer owner) {
        synchronized (owner.lock2) {
            owner.searching = false;
        }
    }

    @Override
    public final boolean doCancel() {
        boolean isCancelled = false;

        // True only after doStart created a thread; doSearch's thread is local and is not reached
        // here.
        if (scanner != null) {
            try {
                scanner.interrupt();
            } catch (Exception ex) {
                Logger2.errorMessage(tag, "BJ exception: " + ex.getMessage());
            }
            isCancelled = true;
        }

        return isCancelled;
    }

    @Override
    public final boolean doStart() {
        lock = new Object();
        lock2 = new Object();
        devices = new ArrayList<DeviceInfo>();
        scanner = new BonjourSearchThread(this);
        scanner.start();
        return true;
    }

    @Override
    public final ArrayList<DeviceInfo> doSearch() {
        lock = new Object();
        lock2 = new Object();
        devices = new ArrayList<DeviceInfo>();
        BonjourSearchThread scanner = new BonjourSearchThread(this);
        scanner.start();
        synchronized (scanner) {
            try {
                scanner.join();
            } catch (InterruptedException ex) {}
        }
        // Returned after join, so the list is not read while the thread runs; an interrupt ends
        // the wait early.
        return devices;
    }
}

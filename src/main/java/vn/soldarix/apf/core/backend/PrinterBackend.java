/*
 * Common base for the printer discovery backends. Subclasses supply doStart, doSearch and
 * doCancel, which startAsync, search and cancel wrap. notifyDevice sends each found printer out,
 * and finish closes the session in DeviceDiscovery. The token given to setToken decides whether
 * notifyDevice reaches clients at all.
 */
package vn.soldarix.apf.core.backend;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Locale;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.bundle.BundleHelper;
import vn.soldarix.apf.core.report.DeviceReporter;

public abstract class PrinterBackend {
    public String tag = null;
    public Context context = null;

    protected String sessionKey = null;
    protected String token = null;
    protected String protocolLabel = null;
    protected Object lock = null;

    public boolean searching = false;

    public PrinterBackend(Context _context, String _sessionKey, String _protocolLabel) {
        sessionKey = _sessionKey;
        context = _context;

        protocolLabel = _protocolLabel;

        lock = new Object();

        tag = getClass().getSimpleName();
    }

    /**
     * Every device goes to DeviceReporter. Clients get a header bundle carrying the found flag,
     * the token and the session key only when a non-empty token is set.
     */
    public final synchronized void notifyDevice(DeviceInfo device) {
        if (device != null) {
            DeviceReporter.report(device);

            if ((token != null) && (token.length() != 0)) {
                Bundle data = BundleHelper.toHeaderBundle(device);
                data.putBoolean("SC_FND", true);
                data.putString("TOKEN", token);
                data.putString("xTTx", sessionKey);

                PrintingService.notifyClients(data, 3);

                Logger2.debug(tag, String.format(Locale.US, "%s notify device; token = %s",
                        protocolLabel, token));
            }
        }
    }

    public abstract boolean doCancel();

    /**
     * Trims and stores the token. A null argument makes trim throw, which is caught, and the value
     * is then rejected. Blank input such as "  " trims to empty. Both return false and keep the
     * previous token.
     */
    public final boolean setToken(String _token) {
        boolean isWrittenToken = false;

        try {
            _token = _token.trim();
        } catch (Exception ex) {
        }

        if ((_token != null) && (_token.length() != 0)) {
            token = _token;
            isWrittenToken = true;
        }

        return isWrittenToken;
    }

    public abstract boolean doStart();

    public abstract ArrayList<DeviceInfo> doSearch();

    public final void finish() {
        DeviceDiscovery.finishSession(sessionKey, token);
        Logger2.debug(tag, String.format(Locale.US, "%s finished search", protocolLabel));
    }

    /**
     * Clears searching and runs the blocking doSearch.
     */
    public final ArrayList<DeviceInfo> search() {
        searching = false;
        return doSearch();
    }

    public final boolean startAsync() {
        boolean isScanning = true;

        Logger2.debug(tag, String.format(Locale.US, "Start %s async. search", protocolLabel));

        // searching becomes true only when doStart returns true.
        if (doStart()) {
            searching = true;
        } else {
            isScanning = false;
        }

        return isScanning;
    }

    public final synchronized boolean cancel() {
        return doCancel();
    }
}

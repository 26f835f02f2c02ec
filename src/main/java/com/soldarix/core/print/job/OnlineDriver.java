/*
 * Holds the state of one printer session: the package identity, the chosen device, the driver job
 * record, the parsed print settings, the print mode and per-option choice groups. An on/off flag
 * is kept in the private "online_driver" SharedPreferences under the session id, so writeState and
 * isOn/isOff only agree while that id stays the same. matchesIdentity compares versions, and it
 * uses getHostFromUri to compare the host and scheme of package-name URIs. setPrinterInfo fills in
 * the identity only when it is absent or blank, so an identity set before it is kept. Only the
 * option map, active flag and printer name accessors are synchronized.
 */
package com.soldarix.core.print.job;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.soldarix.core.print.ExOptionType;
import com.soldarix.lib.log.LogUtil;

import java.net.URI;

import vn.soldarix.apf.printoption.ChoiceGroup;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.PrintDevice;
import vn.soldarix.apf.sdk.PrintJob;

public class OnlineDriver {

    private static final String LOG_TAG = OnlineDriver.class.getSimpleName();

    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    private final String prefsName = "online_driver";

    private SharedPreferences prefs;
    private String sessionId = null;
    private ConnectionType connectionType = ConnectionType.WIFI;
    private PrintDevice printerInfo = null;
    private PrintJob driverInfo = null;
    private ApfPackageInfo identity = null;
    private boolean active = false;
    private boolean confirmed = false;
    private String printerName = "";
    private PrintSettings printOptions = null;
    private PrintMode mode = PrintMode.LOCAL;
    /**
     * Choice groups indexed by ExOptionType ordinal; getOptionFor reads them and setOptionsByKind
     * replaces the whole map under the instance lock.
     */
    private SparseArray<ChoiceGroup> optionsByKind = null;

    /**
     * A null identity clears state through setIdentity's reset. Otherwise the session id is the
     * version plus the current millisecond time: version "2.1" at time 1000 gives "2.1_1000". A
     * null version gives "null_1000", while printerName falls back to empty.
     */
    public OnlineDriver(ApfPackageInfo identity) {
        super();
        setIdentity(identity);
        if (identity != null) {
            this.sessionId = identity.getVersion() + "_" + System.currentTimeMillis();
            this.printerName = identity.getVersion() != null ? identity.getVersion() : "";
        }
    }

    /**
     * Opens the preferences lazily and reads this session's flag; any exception, such as one from
     * a null context, yields STATE_UNKNOWN.
     */
    private int readState(Context context) {
        int state = STATE_UNKNOWN;
        try {
            if (prefs == null) {
                prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            }
            state = prefs.getInt(sessionId, STATE_UNKNOWN);
        } catch (Exception e) {
        }
        return state;
    }

    public static String getHostFromUri(String uri) {
        String ip = null;
        if (uri != null) {
            try {
                URI ukUri = new URI(uri);
                ConnectionType cn = ConnectionType.fromUri(uri);
                switch (cn) {
                    case WIFI:
                    case SHARE:
                        ip = ukUri.getHost();
                        int port = ukUri.getPort();
                        if (port > 0) {
                            ip = ip + ":" + port;
                        }
                        break;
                    case USB:
                        String query = ukUri.getQuery();
                        int stopIndex = query.indexOf("&srn");
                        CharSequence srn = query.subSequence(0, stopIndex);
                        ip = srn.toString();
                        break;
                    case BLUETOOTH:
                        ip = ukUri.getAuthority();
                        break;
                }
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, e);
            }
        }
        return ip;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Returns null when kind or the map is null, or when no group is stored at the kind's ordinal.
     */
    public synchronized ChoiceGroup getOptionFor(ExOptionType kind) {
        ChoiceGroup opt = null;
        if (kind != null && optionsByKind != null) {
            opt = optionsByKind.get(kind.ordinal());
        }
        return opt;
    }

    /**
     * Stores STATE_ON or STATE_OFF under the current session id with a synchronous commit.
     * Failures are dropped silently, so a later read may still give STATE_UNKNOWN.
     */
    public void writeState(Context context, boolean on) {
        try {
            if (prefs == null) {
                prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            }
            int state = on ? STATE_ON : STATE_OFF;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(this.sessionId, state);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public synchronized void setOptionsByKind(SparseArray<ChoiceGroup> optionsByKind) {
        this.optionsByKind = optionsByKind;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setMode(PrintMode mode) {
        this.mode = mode;
    }

    public void setPrintOptions(PrintSettings opts) {
        this.printOptions = opts;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * A null identity also wipes the device, session id, name and connection type through reset.
     */
    public void setIdentity(ApfPackageInfo identity) {
        this.identity = identity;
        if (identity == null) {
            reset();
        }
    }

    /**
     * For a non-null device, derives a fallback identity. The device URI becomes the name, and the
     * device name cut at the first "-r0" becomes the version, so "LaserX-r01" gives "LaserX". An
     * existing identity is overwritten only when its name, version and path are all null.
     */
    public void setPrinterInfo(PrintDevice printerInfo) {
        this.printerInfo = printerInfo;
        if (this.printerInfo != null) {
            String pName = this.printerInfo.getUri();
            String pVersion = this.printerInfo.getName();
            if (!TextUtils.isEmpty(pVersion)) {
                String[] arr = pVersion.split("-r0");
                pVersion = arr[0];
            }
            if (identity == null) {
                identity = new ApfPackageInfo();
                identity.setName(pName);
                identity.setVersion(pVersion);
            } else if (identity.getName() == null && identity.getVersion() == null && identity.getPath() == null) {
                identity.setName(pName);
                identity.setVersion(pVersion);
            }
        }
    }

    public void setDriverInfo(PrintJob driverInfo) {
        this.driverInfo = driverInfo;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    /**
     * isOff and isOn are both false when no flag is stored for this session.
     */
    public boolean isOff(Context context) {
        return readState(context) == STATE_OFF;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public synchronized void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isOn(Context context) {
        return readState(context) == STATE_ON;
    }

    /**
     * Returns true only when all three checks pass. Versions must be equal ignoring case, or both
     * empty. Both package names must be non-empty URIs whose getHostFromUri results match ignoring
     * case, and their schemes must match. A null or a parse failure makes the affected check
     * false, so an empty given package name never matches.
     */
    public boolean matchesIdentity(ApfPackageInfo info) {
        boolean isMatched = false;
        if (identity != null && info != null) {
            boolean isVersionMatched = false;
            String ideVersion = identity.getVersion();
            String infoVersion = info.getVersion();
            if (TextUtils.isEmpty(infoVersion) && TextUtils.isEmpty(ideVersion)) {
                isVersionMatched = true;
            } else {
                try {
                    // A null infoVersion against a non-empty stored one throws here and counts as
                    // no match.
                    isVersionMatched = infoVersion.equalsIgnoreCase(ideVersion);
                } catch (Exception e) {
                    isVersionMatched = false;
                }
            }

            boolean isHostNameMatched = false;
            String idePackageName = identity.getPackageName();
            String pakageName = info.getPackageName();
            if (!TextUtils.isEmpty(pakageName)) {
                if (TextUtils.isEmpty(idePackageName)) {
                    isHostNameMatched = false;
                } else {
                    try {
                        String hostA = OnlineDriver.getHostFromUri(pakageName);
                        String hostB = OnlineDriver.getHostFromUri(idePackageName);
                        // A null hostA throws into the catch, and a null hostB compares unequal,
                        // so either ends as a mismatch.
                        isHostNameMatched = hostA.equalsIgnoreCase(hostB);
                    } catch (Exception e) {
                        isHostNameMatched = false;
                    }
                }
            }

            boolean isSchemeMatched = false;
            try {
                URI uriA = URI.create(identity.getPackageName());
                URI uriB = URI.create(info.getPackageName());
                isSchemeMatched = uriA.getScheme().equalsIgnoreCase(uriB.getScheme());
            } catch (Exception e) {
                isSchemeMatched = false;
            }
            isMatched = isVersionMatched && isHostNameMatched && isSchemeMatched;
        }
        return isMatched;
    }

    public PrintSettings getPrintOptions() {
        return this.printOptions;
    }

    /**
     * Exact, case-sensitive comparison; false whenever either id is null or empty.
     */
    public boolean matchesSessionId(String sessionId) {
        boolean isMatched = false;
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(this.sessionId)) {
            isMatched = this.sessionId.equals(sessionId);
        }
        return isMatched;
    }

    public PrintDevice getPrinterInfo() {
        return this.printerInfo;
    }

    public ApfPackageInfo getIdentity() {
        return this.identity;
    }

    /**
     * Only identity, device, session id, name and connection type return to defaults. Mode, driver
     * info, print settings, option map and the active and confirmed flags are left untouched.
     */
    public void reset() {
        this.identity = null;
        this.printerInfo = null;
        this.sessionId = null;
        this.printerName = "";
        this.connectionType = ConnectionType.WIFI;
    }

    public synchronized String getPrinterName() {
        return this.printerName;
    }

    public synchronized boolean isActive() {
        return this.active;
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    public PrintJob getDriverInfo() {
        return this.driverInfo;
    }

    public PrintMode getMode() {
        return this.mode;
    }

    /**
     * RAW mode counts as having a printer even with no device chosen, and getPrinterLabel then
     * returns "RAW".
     */
    public boolean hasPrinter() {
        return this.printerInfo != null || mode == PrintMode.RAW;
    }

    public String getPrinterLabel() {
        String pLabel = null;
        if (mode == PrintMode.RAW) {
            pLabel = mode.name();
        } else if (this.printerInfo != null) {
            pLabel = this.printerInfo.getName();
        }
        return pLabel;
    }

    public boolean isRaw() {
        return mode != null && mode == PrintMode.RAW;
    }

    /**
     * getDriverVersion returns the job's key and getDriverModel its device id. All three return
     * null when no driver info is set.
     */
    public String getDriverName() {
        return driverInfo == null ? null : driverInfo.getName();
    }

    public String getDriverVersion() {
        return driverInfo == null ? null : driverInfo.getKey();
    }

    public String getDriverModel() {
        return driverInfo == null ? null : driverInfo.getDeviceId();
    }

}

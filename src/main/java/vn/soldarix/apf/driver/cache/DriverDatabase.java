package vn.soldarix.apf.driver.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.format.DateUtils;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.render_server.api.RSLibUtils;
import com.soldarix.render_server.api.param.RSDriver;

import java.io.File;
import java.math.BigInteger;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

import vn.soldarix.apf.driver2.DriverListRequest;
import vn.soldarix.apf.driver2.DriverVersionRequest;
import vn.soldarix.apf.prefs.PreferenceStore;

/**
 * Keeps the server's driver list in a local SQLite table DRIVER_ORS. The list is refreshed only
 * after the stored save time is older than EXPIRY_PERIOD_MS.
 */
public class DriverDatabase {
    // Time to live (in millis) of printer driver DB
    private static final long EXPIRY_PERIOD_MS      = DateUtils.DAY_IN_MILLIS * 3;
    /**
     * Minimum gap between sync attempts made from getDbPath: 5 seconds.
     */
    private static final long SYNC_ERROR_WAIT_MS    = 5000;

    /**
     * Every inserted driver gets this same priority.
     */
    public static final int    DEFAULT_PRIORITY     = 100;
    private static final String KEY_LAST_SAVE        = "rsLastSave";
    private static final String KEY_DB_VERSION       = "rsDBVer";

    private static final String KEY_SYNC_ERROR       = "rsDBSyncErr";
    private static final String PREF_NAME            = "rsPref";

    public static final String DB_FILE_NAME         = "rsDrv.db";
    private static final String TABLE_PREFIX         = "DRIVER_";

    private static final String COL_ID               = "_ID";
    private static final String COL_DRV_NAME         = "DRV_NAME";
    private static final String COL_DEV_MAKER        = "DEV_MAKER";
    private static final String COL_DRV_MODEL        = "DRV_MODEL";
    private static final String COL_CMD_KEYS         = "CMD_KEYS";
    private static final String COL_MODEL_KEYS       = "MODEL_KEYS";
    private static final String COL_PRIORITY         = "PRIORITY";
    private static final String COL_CONTENT          = "CONTENT";

    /** Source tag, appended to the table name and used as the sync lock. */
    public static final String SOURCE_TAG           = "ORS";
    public static final String ALWAYS_TRUE_WHERE     = "1";

    private PreferenceStore prefs   = null;
    private Context         context;
    private static final String TAG = DriverDatabase.class.getSimpleName();

    public DriverDatabase(Context context) {
        this.context = context;
        prefs = new PreferenceStore(this.context, PREF_NAME);
    }

    /**
     * @param version DB version
     */
    private void saveDbVersion(String version) {
        prefs.put(KEY_DB_VERSION, version);
        // The save time is stored only together with a new version; isExpired reads it.
        prefs.put(KEY_LAST_SAVE, System.currentTimeMillis());
    }

    /**
     * Builds internal driver database from model list.
     * 
     * @param  drvList list of drivers
     * @return true if database has been generated successfully; false otherwise
     */
    private boolean buildLocalDb(List<RSDriver> drvList) {
        if (context == null) {
            return false;
        }

        SQLiteDatabase db = null;
        try {
            db = context.openOrCreateDatabase(DB_FILE_NAME, Context.MODE_PRIVATE, null);
            db.execSQL("PRAGMA cache_size=0");

            final StringBuilder builder = new StringBuilder(2048);
            builder.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_PREFIX)
                    .append(SOURCE_TAG)
                    .append('(')
                    // Unique ID for driver
                    .append(COL_ID)
                    .append(" INTEGER PRIMARY KEY, ")
                    // Name of driver
                    .append(COL_DRV_NAME)
                    .append(" VARCHAR(100), ")
                    // Name of maker
                    .append(COL_DEV_MAKER)
                    .append(" VARCHAR(30), ")
                    // Name of model for device
                    .append(COL_DRV_MODEL)
                    .append(" VARCHAR(100), ")
                    .append(COL_CMD_KEYS)
                    .append(" TEXT, ")
                    .append(COL_MODEL_KEYS)
                    .append(" TEXT, ")
                    // Driver's priority
                    .append(COL_PRIORITY)
                    .append(" INTEGER, ")
                    // Driver content (in binary format)
                    .append(COL_CONTENT)
                    .append(" BLOB")
                    .append(')');
            // Create printer table
            db.execSQL(builder.toString());
            // A null or empty list only makes sure the table exists and keeps existing rows.
            // getDbPath relies on this to get an empty DB without wiping data.
            if (drvList != null && !drvList.isEmpty()) {
                // Clear existing data from the table
                final String whereClause = "1";
                // Rows are removed before the transaction begins. If any insert then fails, the
                // catch below deletes the whole database file.
                db.delete(TABLE_PREFIX + SOURCE_TAG, whereClause, null);

                // Prepare statement for inserting new entry
                builder.setLength(0);
                builder.append("INSERT INTO ")
                        .append(TABLE_PREFIX)
                        .append(SOURCE_TAG).append('(')
                        .append(COL_ID).append(", ")
                        .append(COL_DEV_MAKER).append(", ")
                        .append(COL_DRV_MODEL).append(", ")
                        .append(COL_PRIORITY).append(", ")
                        .append(COL_CONTENT)
                        .append(')').append(" values(?, ?, ?, ?, ?)");
                final SQLiteStatement insertStmt = db.compileStatement(builder.toString());

                db.beginTransaction();
                int count = 0;
                for (RSDriver drv : drvList) {
                    insertStmt.bindLong(1, drv.ID);
                    insertStmt.bindString(2, drv.maker);
                    insertStmt.bindString(3, drv.model);
                    insertStmt.bindLong(4, DEFAULT_PRIORITY);
                    // The CONTENT column holds the package ID converted by RSLibUtils.longToBytes,
                    // not driver file data.
                    insertStmt.bindBlob(5, RSLibUtils.longToBytes(drv.pkgID));
                    // Throwing skips setTransactionSuccessful, so endTransaction in the finally
                    // block rolls back the inserts.
                    if (insertStmt.executeInsert() == -1) {
                        throw new Exception("Failed to insert driver ID: " + drv.ID);
                    }
                    count++;
                }
                db.setTransactionSuccessful();
                LogUtil.logInfo(TAG, String.format(Locale.US, "Inserted models: %d", count));
            }
            return true;
        }
        catch (Exception e) {
            // Delete DB file if there's error during the creation
            context.getDatabasePath(DB_FILE_NAME).delete();
            LogUtil.logError(TAG, "Cannot create/update local driver db!", e);
            return false;
        }
        finally {
            if (db != null) {
                try {
                    // Also reached when no transaction was begun. Any exception from it is
                    // ignored.
                    db.endTransaction();
                }
                catch (Exception e1) {
                    // Do not handle exception here
                }
                SQLiteDatabase.releaseMemory();
                db.close();
            }
        }
    }

    /**
     * Checks whether internal DB is expired by comparing the difference between system timestamp and time
     * when data was saved to physical DB.
     *
     * @return true if internal driver DB needs an update; false otherwise
     */
    private boolean isExpired() {
        // A default of -1 means the DB was never saved, which counts as expired.
        final long lastSyncTime = (Long) prefs.get(KEY_LAST_SAVE, (long) -1);
        if (lastSyncTime == -1) {
            return true;
        }
        // Example: saved at T, still valid until T + 259,200,000 ms (3 days).
        return (lastSyncTime + EXPIRY_PERIOD_MS) < System.currentTimeMillis();
    }

    /**
     * Returns absolute path to the local driver DB.
     * <p>
     * If DB was expired, this method syncs with server ORS to get the latest driver DB. However, in case of
     * error, this method still returns absolute path as long as the previous local DB existed; otherwise this
     * method returns null.
     *
     * @return absolute path of ORS driver db in local file system
     */
    public synchronized String getDbPath() {
        if (context == null) {
            return null;
        }
        File dbFile = null;
        // Locks on the interned "ORS" literal, the same lock syncDriverDb takes. Java monitors are
        // reentrant, so the nested call does not deadlock.
        synchronized (SOURCE_TAG) {
            SyncResult result = SyncResult.ERROR;
            final long errorRegisterMs = (Long) prefs.get(KEY_SYNC_ERROR, 0L);
            final long currentTime = System.currentTimeMillis();
            // The attempt time is stored after every attempt, successful or not. Example: an
            // attempt at 10,000 allows the next only once the time passes 15,000.
            if (errorRegisterMs == 0 || errorRegisterMs > 0 && errorRegisterMs + SYNC_ERROR_WAIT_MS < currentTime) {
                // No sync attempted yet or the last attempt is old enough, try to sync with server
                result = syncDriverDb();
                prefs.put(KEY_SYNC_ERROR, currentTime);
            }

            // Create the DB without data if syncing failed or was skipped
            if (result.ordinal() >= SyncResult.ERROR.ordinal() && !buildLocalDb(null)) {
                LogUtil.logError(TAG, "Cannot create local DB!");
                return null;
            }
        }
        // Find and return path to the DB file
        dbFile = context.getDatabasePath(DB_FILE_NAME);
        // Null when the file does not exist.
        return dbFile.exists() ? dbFile.getAbsolutePath() : null;
    }

    /**
     * Compares two DB versions part by part, digit runs as numbers, so "10" is newer than "9" and
     * "2.10" newer than "2.9". Versions whose digit runs are all equal compare as plain strings.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < x.length && i < y.length; i++) {
            if (!x[i].equals(y[i]) && x[i].length() > 0 && y[i].length() > 0) {
                return new BigInteger(x[i]).compareTo(new BigInteger(y[i]));
            }
        }
        return a.compareTo(b);
    }

    /**
     * Retrieves the latest driver DB from Online Rendering Server, if the current DB is expired.
     *
     * @return {@link SyncResult}
     */
    public SyncResult syncDriverDb() {
        // Returned as is when offline.
        SyncResult result = SyncResult.ERROR_UNKNOWN;
        synchronized (SOURCE_TAG) {
            if (!isExpired()) {
                LogUtil.logInfo(TAG, "DB not yet expired ...");
                return SyncResult.NO_UPDATE;
            }
            // Check Internet connection first
            if (!NetworkUtils.isOnline(context)) {
                LogUtil.logInfo(TAG, "No Internet connection!");
                return result;
            }

            // Fetch version from server first and compare with the local DB version
            String version = null;
            try {
                // Only a timeout is mapped to ERROR_CANNOT_CONNECT_TO_SERVER here.
                version = new DriverVersionRequest().readText();
            }
            catch (SocketTimeoutException e) {
                return SyncResult.ERROR_CANNOT_CONNECT_TO_SERVER;
            }

            // A null or empty version leaves ERROR_UNKNOWN, so nothing is downloaded.
            if (version == null || version.length() == 0) {
                LogUtil.logInfo(TAG, "Cannot query server DB version!");
            } else {
                String currentVer = (String) prefs.get(KEY_DB_VERSION, "");
                // With no stored version the default "" makes any server version newer.
                if (compareVersions(version, currentVer) <= 0) {
                    // No need to update since local DB is the same as or newer than server's
                    result = SyncResult.NO_UPDATE;
                } else {
                    // Local DB is out-of-date, retrieve driver list from server
                    result = SyncResult.OK;
                }
            }

            // NO_UPDATE does not store a save time, so the DB stays expired and the next call asks
            // for the version again.
            if (result == SyncResult.OK) {
                List<RSDriver> drvList = null;
                // Reset so every failure below ends as ERROR_UNKNOWN or a connect error.
                result = SyncResult.ERROR_UNKNOWN;
                try {
                    // Retrieve driver list from server
                    drvList = new DriverListRequest().getDrivers();
                }
                catch (SocketTimeoutException e) {
                    return SyncResult.ERROR_CANNOT_CONNECT_TO_SERVER;
                }

                // If remote list is empty or null, do not write local DB
                if (drvList == null || drvList.isEmpty())
                    LogUtil.logError(TAG, "Driver list is empty!");
                // Clear current data and save server data to internal DB
                else if (!buildLocalDb(drvList))
                    LogUtil.logError(TAG, "Failed to generate local driver DB!");
                else {
                    // Finish updating
                    saveDbVersion(version);
                    // Version and save time are written only after the table was rebuilt.
                    result = SyncResult.OK;
                }
            }
        }
        return result;
    }
}

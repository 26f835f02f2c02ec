package com.soldarix.lib.db;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Patterns;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.file.FileUtils;

import java.io.File;
import java.util.regex.Pattern;

/**
 * A helper class to manage database creation and version management.
 */
public abstract class DatabaseHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private final Context context;
    private final String name;
    private final String path;
    private final CursorFactory factory;
    private final int version;

    /**
     * Cached database. It may be the read-only fallback from getReadableDatabase, which
     * getWritableDatabase later replaces.
     */
    private SQLiteDatabase database = null;

    /**
     * Set while opening, so that onCreate, onUpgrade or onOpen calling back into
     * getWritableDatabase, getReadableDatabase or close fails at once instead of recursing.
     */
    private boolean initializing = false;

    /**
     * WITHOUT A PATH THIS WILL USE /data/data/[package name]/databases/[dbname]
     * @param context to use to open or create the database
     * @param path folder of the database file, or null/empty for the app's databases folder
     * @param name of the database file, or null for an in-memory database
     * @param factory to use for creating cursor objects, or null for the default
     * @param version number of the database (starting at 1)
     * @throws IllegalArgumentException if version less than 1
     */
    public DatabaseHelper(Context context, String path, String name, CursorFactory factory, int version) {
        if (version < 1) throw new IllegalArgumentException("Version must be >= 1, was " + version);
        this.context = context;
        this.name = name;
        this.path = path;
        this.factory = factory;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public boolean isOpen() {
        if (database != null && database.isOpen()) {
            return true;
        }
        return false;
    }

    /**
     * Create and/or open a database that will be used for reading and writing. The first time this is called, the
     * database will be opened and {@link #onCreate}, {@link #onUpgrade} and/or {@link #onOpen} will be called.
     * <p/>
     * <p/>
     * Once opened successfully, the database is cached, so you can call this method every time you need to write to the
     * database. (Make sure to call {@link #close} when you no longer need the database.) Errors such as bad
     * permissions or a full disk may cause this method to fail, but future attempts may succeed if the problem is
     * fixed.
     * <p/>
     * <p/>
     * Database upgrades may take a long time, you should not call this method from the application main thread,
     * including from {@link android.content.ContentProvider#onCreate ContentProvider.onCreate()}.
     *
     * @return a read/write database object valid until {@link #close} is called
     * @throws SQLiteException if the database cannot be opened for writing
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        // A cached read-only database does not count here. The method opens a writable one and
        // closes the read-only one on success.
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database; // The database is already open for business
        }
        if (initializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        SQLiteDatabase db = null;
        boolean success = false;
        // Locking on the old database is turned on for the length of the reopen. The finally block
        // turns it off again on both paths.
        if (database != null) {
            database.setLockingEnabled(true);
        }
        try {
            initializing = true;
            // A null name gives an in-memory database, which is not kept after close.
            if (name == null) {
                db = SQLiteDatabase.create(null);
            } else if (path == null || path.length() == 0) {
                File databasePath = context.getDatabasePath(name);
                File parent = databasePath.getParentFile();
                // The folder is prepared only when the file does not exist yet. Mode 771 lets
                // owner and group read, write and enter it, and others only enter. If the command
                // cannot be started, the Java setters give the owner read and write and everyone
                // execute.
                if (!databasePath.exists()) {
                    if (!parent.isDirectory()) {
                        parent.mkdirs();
                    }
                    try {
                        Runtime.getRuntime().exec("chmod 771 " + parent.getPath());
                    } catch (Exception e2) {
                        parent.setReadable(true, true);
                        parent.setWritable(true, true);
                        parent.setExecutable(true, false);
                    }
                }
                db = SQLiteDatabase.openOrCreateDatabase(databasePath.getPath(), factory);
            } else {
                // An explicit folder is joined with the name and used as given. It is not created
                // here.
                db = SQLiteDatabase.openOrCreateDatabase(path + FileUtils.SEPARATOR + name, factory);
            }
            // A stored version of 0 means a fresh file, so onCreate runs. Any other mismatch goes
            // to onUpgrade, including a stored version higher than this.version.
            int version = db.getVersion();
            if (version != this.version) {

                // The schema change and the new version number commit together. If the callback
                // throws, the transaction rolls back and the stored version stays as it was, so
                // the next open tries again.
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, this.version);
                    }
                    db.setVersion(this.version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            success = true;
            return db;
        } catch (SQLiteException e) {
            throw createDiagnosticException(db, e);
        } finally {
            initializing = false;
            // On success the previous database object is closed, with close errors ignored, and
            // then replaced. On failure the half-opened db is closed and the cache is left as it
            // was.
            if (success) {
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception e) {
                    }
                    database.setLockingEnabled(false);
                }
                database = db;
            } else {
                if (database != null) {
                    database.setLockingEnabled(false);
                }
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Builds a new exception whose message describes the device, app version, database folder,
     * database state and helper settings. It takes the original stack trace but not the original
     * exception or its message.
     */
    private SQLiteException createDiagnosticException(SQLiteDatabase db, SQLiteException e) {
        SQLiteException exception;
        StringBuilder builder = new StringBuilder();

        builder.append("Device information={");
        builder.append("Manufacturer={");
        builder.append(Build.MANUFACTURER + " " + Build.MODEL);
        builder.append("},");
        builder.append("Device={");
        builder.append(Build.DEVICE + "");
        builder.append("},");
        builder.append("Brand={");
        builder.append(Build.BRAND + "");
        builder.append("},");
        builder.append("OS={");
        builder.append("Android " + Build.VERSION.RELEASE);
        builder.append("},");
        builder.append("Build={");
        builder.append(Build.ID + "");
        builder.append("},");
        builder.append("StarPrint={");
        // If package info cannot be read, the failure is logged and the braces stay empty.
        try {
            builder.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
                    + "-" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e2) {
            LogUtil.logError(TAG, e2);
        }
        builder.append("}");
        builder.append("},");
        // Looks the name up in the default databases folder even when path is set. When that
        // folder is missing, its parent is reported instead. An in-memory database has no folder.
        File parent = name == null ? null : context.getDatabasePath(name).getParentFile();
        if (parent == null) {
            builder.append("databases folder={");
        } else if (parent.isDirectory()) {
            builder.append("databases folder={");
            builder.append(parent.getPath());
        } else {
            builder.append("failed databases folder={");
            builder.append(parent.getParentFile().getPath());
        }
        builder.append("},");
        builder.append("db={");
        if (db == null) {
            builder.append("null");
        } else {
            // Any of these calls may fail on a broken connection. Values gathered so far are kept
            // and "error" is appended.
            try {
                builder.append("version=").append(db.getVersion() + ",");
                builder.append("curr_lock=").append(db.isDbLockedByCurrentThread() + ",");
                builder.append("others_lock=").append(db.isDbLockedByOtherThreads() + ",");
                builder.append("open=").append(db.isOpen() + ",");
            } catch (Exception e1) {
                builder.append("error");
            }
        }
        builder.append("},");
        builder.append("name=").append(name + ",").append("path=").append(path + ",").append("factory=").append(factory + ",");
        builder.append("email=[");
        try {
            final Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
            final Account[] accounts = AccountManager.get(context).getAccounts();
            int j = 0;
            for (final Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    j++;
                    if (j == 10) {
                        break;
                    }
                }
            }
            builder.append(j);
        } catch (Exception e1) {
            builder.append("error");
        }
        builder.append("]");
        exception = new SQLiteException(builder.toString());
        // The stack trace points at the original failure site rather than at this helper.
        exception.setStackTrace(e.getStackTrace());
        return exception;
    }

    /**
     * Called before the database is used. Default implementation does nothing.
     *
     * @param db The database
     */
    public void onOpen(SQLiteDatabase db) {
    }

    /**
     * Create and/or open a database. This will be the same object returned by {@link #getWritableDatabase} unless some
     * problem, such as a full disk, requires the database to be opened read-only. In that case, a read-only database
     * object will be returned. If the problem is fixed, a future call to {@link #getWritableDatabase} may succeed, in
     * which case the read-only database object will be closed and the read/write object will be returned in the future.
     *
     * @return a database object valid until {@link #getWritableDatabase} or {@link #close} is called.
     * @throws SQLiteException if the database cannot be opened
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Unlike getWritableDatabase, this returns a cached read-only database as is.
        if (database != null && database.isOpen()) {
            return database; // The database is already open for business
        }
        if (initializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }
        // The writable open is tried first. Only a SQLiteException falls back to read-only, and
        // only for a named file.
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            if (name == null) throw e; // Can't open a temp database read-only!
            LogUtil.logError(TAG, e);
        }
        SQLiteDatabase db = null;
        try {
            initializing = true;
            // Uses the same path rules as getWritableDatabase. Read-only mode cannot create the
            // file, so it must already exist.
            String absolutePath = path == null || path.length() == 0 ? context.getDatabasePath(name).getPath() : path + FileUtils.SEPARATOR + name;
            db = SQLiteDatabase.openDatabase(absolutePath, factory, SQLiteDatabase.OPEN_READONLY);
            // A read-only database cannot run onCreate or onUpgrade, so any version mismatch is an
            // error, including a brand-new file at version 0.
            if (db.getVersion() != version) {
                throw new SQLiteException(
                        "Can't upgrade read-only database from version " + db.getVersion() + " to " + version + ": " + absolutePath);
            }
            onOpen(db);
            LogUtil.logInfo(TAG, "Opened " + name + " in read-only mode");
            database = db;
            return database;
        } finally {
            initializing = false;
            // Closes db only when it was not adopted as the cache, that is, when something threw
            // after opening.
            if (db != null && db != database) db.close();
        }
    }

    /**
     * Close any open database object.
     */
    public synchronized void close() {
        // Closing while an open is in progress is refused.
        if (initializing) throw new IllegalStateException("Closed during initialization");
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }
}

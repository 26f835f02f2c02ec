package com.soldarix.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soldarix.lib.log.LogUtil;

import java.util.HashMap;

/**
 * Call open() before any operation. Until then mSQLDB is null, and each operation logs the failure
 * and returns false, null or 0.
 */
public abstract class BaseDao {

    /**
     * Shared by all DAO instances and keyed by database file name.
     */
    private static HashMap<String, DaoDbHelper> mDbHelpers;

    /**
     * readable and writable database
     */
    protected SQLiteDatabase mSQLDB;

    /**
     * context for access database
     */
    protected Context mContext;

    /**
     * @param _context for access database
     */
    public BaseDao(Context _context) {
        super();

        this.mContext = _context;
    }

    /**
     * closes the shared helper and the database
     */
    protected void close() {
        try {
            // The shared helper and this DAO each drop their own reference, so the database
            // stays open until every DAO on the same file has closed it.
            getDbHelper().close();
            if (mSQLDB != null && mSQLDB.isOpen()) {
                mSQLDB.close();
            }
        } catch (Exception e) {
            // do nothing
        }
        mSQLDB = null;
    }

    protected boolean delete(String where) {
        String tableName = getTableName();
        boolean bRet = false;
        try {
            // The deleted-row count is never negative, so any call that does not throw counts as
            // success. With no where clause, success instead means the table is empty afterwards.
            bRet = mSQLDB.delete(tableName, where, null) >= 0;
            if (where == null) {
                bRet = getCount(tableName) == 0;
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return bRet;
    }

    protected int getCount() {
        return getCount(getTableName());
    }

    protected int getCount(String tableName) {
        int iRet = 0;
        Cursor cursor = null;
        try {
            cursor = mSQLDB.query(tableName, null, null, null, null, null, null);
            if (cursor != null) {
                // Counts by running a full query, and a failed query gives 0.
                iRet = cursor.getCount();
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return iRet;
    }

    /**
     * name of .db file
     *
     * @return name of .db file
     */
    protected abstract String getDatabaseFileName();

    /**
     * use for SQLiteOpenHelper version
     */
    protected abstract int getDatabaseVersion();

    /**
     * one helper is shared per database file
     */
    protected SQLiteOpenHelper getDbHelper() {
        String name = getDatabaseFileName();
        if (mDbHelpers == null) {
            mDbHelpers = new HashMap<String, DaoDbHelper>();
        }
        DaoDbHelper helper = mDbHelpers.get(name);
        if (helper == null) {
            // The helper keeps the DAO that first created it. Later DAOs on the same file reuse
            // it, so the version and the create and upgrade callbacks come from that first DAO
            // only.
            helper = new DaoDbHelper(this, mContext, name, null, getDatabaseVersion());
            mDbHelpers.put(name, helper);
        }
        return helper;
    }

    /**
     * like "create table xxx(d varchar(20), b1 varchar(30));"
     */
    protected abstract String getTableCreationString();

    /**
     * name of table in current database
     *
     * @return name of table in current database
     */
    protected abstract String getTableName();

    protected boolean insert(ContentValues value) {
        return insert(getTableName(), value);
    }

    protected boolean insert(String table, ContentValues value) {
        boolean bRet = false;
        try {
            // insert returns -1 on failure and the new row id otherwise.
            bRet = mSQLDB.insert(table, null, value) >= 0;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return bRet;
    }

    /**
     * Called when the database is created for the first time. This is where the creation of tables and the initial
     * population of the tables should happen.
     *
     * @param db
     * The database.
     */
    protected void onCreateDatabase(SQLiteDatabase db) {
        db.execSQL(getTableCreationString());
    }

    /**
     * Called when the database needs to be upgraded. The implementation should use this method to drop tables, add
     * tables, or do anything else it needs to upgrade to the new schema version.
     * If you add new columns you can use ALTER TABLE to insert
     * them into a live table. If you rename or remove columns you can use ALTER
     * TABLE to rename the old table, then create the new table and then populate the new table with the contents of
     * the old table.
     *
     * @param db
     * The database.
     * @param oldVersion
     * The old database version.
     * @param newVersion
     * The new database version.
     */
    protected void onUpgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * SQLiteOpenHelper will auto call onCreateDatabase or onUpgradeDatabase
     *
     * @return open result
     */
    protected boolean open() {
        boolean bRet = false;
        try {
            // The first open of a file runs onCreateDatabase or onUpgradeDatabase through the
            // helper.
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            if (db != mSQLDB) {
                db.acquireReference();
            }
            mSQLDB = db;
            bRet = true;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return bRet;
    }

    protected Cursor query(String where) {
        return query(null, where, null, null, null, null);
    }

    /**
     * query database
     *
     * @param where
     * @param orderBy
     * @return
     */
    protected Cursor query(String where, String orderBy) {
        return query(null, where, null, null, null, orderBy);
    }

    protected Cursor query(String[] columns, String where, String orderBy) {
        return query(columns, where, null, null, null, orderBy);
    }

    /**
     * make sure that the result cursor will close after use.
     *
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     * @return null if failed to query
     */
    protected Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                           String orderBy) {

        Cursor cursor = null;
        try {
            // Returns null on error. Otherwise the caller owns the cursor and must close it.
            cursor = mSQLDB.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return cursor;
    }

    /**
     * change database
     *
     * @return is added
     */
    protected boolean replace(String table, ContentValues value) {
        boolean bRet = false;
        try {
            // replace removes a conflicting row before inserting, and returns -1 on failure.
            bRet = mSQLDB.replace(table, null, value) >= 0;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return bRet;
    }

    protected boolean update(ContentValues value, String where, String[] whereArgs) {
        return update(getTableName(), value, where, whereArgs);
    }

    protected boolean update(String table, ContentValues value, String where, String[] whereArgs) {
        boolean bRet = false;
        try {
            // Unlike insert and replace, success needs at least one changed row, so matching
            // nothing returns false.
            bRet = mSQLDB.update(table, value, where, whereArgs) > 0;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return bRet;
    }
}

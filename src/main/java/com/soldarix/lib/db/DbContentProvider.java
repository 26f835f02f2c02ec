/*
 * Exposes one SQLite table through the Android ContentProvider callbacks. onCreate builds a
 * ProviderDbHelper for the app's default databases folder (null path), caches the writable
 * database it opens, then runs createTables on it. The other callbacks all use that cached
 * database, so they depend on onCreate having run first. insert and delete notify the content
 * resolver after writing, and query registers its URI so that these notifications reach the
 * returned cursor.
 */
package com.soldarix.lib.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.soldarix.lib.log.LogUtil;

public abstract class DbContentProvider extends ContentProvider {

    private static final String TAG = DbContentProvider.class.getSimpleName();

    private SQLiteDatabase database;

    /**
     * @return database file name
     */
    protected abstract String getDatabaseName();

    /**
     * @return database version
     */
    protected abstract int getDatabaseVersion();

    /**
     * @return table name
     */
    protected abstract String getTableName();

    protected abstract Uri getContentUri();

    /**
     * @param db create table
     */
    protected abstract void createTables(SQLiteDatabase db);

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int iRet = 0;
        try {
            // An error is logged and the method reports 0 rows; the notification is skipped.
            iRet = database.delete(getTableName(), selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
        	LogUtil.logError(TAG, e);
        }
        return iRet;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        LogUtil.logDebug(TAG, "insert=" + uri);
        long rowId = database.insert(getTableName(), "", initialValues);
        // A negative row id means the insert failed. For example, row id 5 is appended to the
        // content URI as its last path segment.
        if (rowId >= 0) {
            Uri finalUri = ContentUris.withAppendedId(getContentUri(), rowId);
            getContext().getContentResolver().notifyChange(finalUri, null);
            return finalUri;
        }
        throw new SQLException("Failed to insert new row into " + uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new ProviderDbHelper(this, context, null, getDatabaseName());
        // When the stored version differs, the helper's onUpgrade drops the table first, so the
        // createTables call below rebuilds it; createTables also runs on every later start against
        // an existing table.
        database = dbHelper.getWritableDatabase();
        createTables(database);
        return (database == null) ? false : true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LogUtil.logDebug(TAG, "query=" + uri);
        Cursor cursor = null;
        try {
            // On any error the cursor stays null and null is returned.
            cursor = database.query(getTableName(), projection, selection, selectionArgs, null, null, sortOrder);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
        	LogUtil.logError(TAG, e);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int iRet = 0;
        return iRet;
    }
}

/*
 * Stores received push messages in one SQLite table through BaseDao, one row per message keyed by
 * its receipt time. Each public operation opens the database, does its work and closes it in a
 * finally block, so callers make no open or close calls. Errors are caught inside each method.
 * loadAll returns whatever rows were read before a failure, and the delete and save methods return
 * false. toValues and readRow map the same six PushMessage fields to and from the same six
 * columns.
 */
package com.soldarix.starprint.notifier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.soldarix.lib.db.BaseDao;
import com.soldarix.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotifierDatabase extends BaseDao {

    private static final String TAG = NotifierDatabase.class.getSimpleName();
    public static final String TABLE_NAME = "notifier";

    /**
     * Primary key column. It holds PushMessage.receivedAt, so a message's receipt time is also its
     * row id for deleteById and save.
     */
    public static final String COLUMN_ID = "noID";
    public static final String COLUMN_COMMAND = "noICommand";
    public static final String COLUMN_VERSION = "noVersion";
    public static final String COLUMN_TARGET = "noTarget";
    public static final String COLUMN_TITLE = "noMSGTitle";
    public static final String COLUMN_TEXT = "noMSGText";

    private static final String DATABASE_NAME = "app_notifier.db";
    private static final int DATABASE_VERSION = 2;

    public NotifierDatabase(Context context) {
        super(context);
    }

    /**
     * @see com.soldarix.lib.db.BaseDao#getDatabaseFileName()
     */
    @Override
    protected String getDatabaseFileName() {
        return DATABASE_NAME;
    }

    /**
     * @see com.soldarix.lib.db.BaseDao#getDatabaseVersion()
     */
    @Override
    protected int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    /**
     * @see com.soldarix.lib.db.BaseDao#getTableCreationString()
     */
    @Override
    protected String getTableCreationString() {
        // Produces "CREATE TABLE notifier(noID INTEGER PRIMARY KEY NOT NULL, noICommand INTEGER
        // NOT NULL, ...". The command column is required and the four text columns may be null.
        StringBuffer sb = new StringBuffer(
                "CREATE TABLE "
        );
        sb.append(TABLE_NAME)
                .append("(")
                .append(COLUMN_ID).append(" INTEGER PRIMARY KEY NOT NULL, ")
                .append(COLUMN_COMMAND).append(" INTEGER NOT NULL, ")
                .append(COLUMN_VERSION).append(" TEXT, ")
                .append(COLUMN_TARGET).append(" TEXT, ")
                .append(COLUMN_TITLE).append(" TEXT, ")
                .append(COLUMN_TEXT).append(" TEXT ")
                .append(");");

        return sb.toString();
    }

    /**
     * @see com.soldarix.lib.db.BaseDao#getTableName()
     */
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Maps the cursor's current row to a PushMessage and returns null only for a null cursor. A
     * column the cursor lacks has index -1 and leaves that field at its default. This does not
     * happen for loadAll, whose projection names all six columns.
     */
    private PushMessage readRow(Cursor cursor) {
        PushMessage result = null;

        if (cursor != null) {
            int idxId = cursor.getColumnIndex(COLUMN_ID);
            int idxCommand = cursor.getColumnIndex(COLUMN_COMMAND);
            int idxVersion = cursor.getColumnIndex(COLUMN_VERSION);
            int idxTarget = cursor.getColumnIndex(COLUMN_TARGET);
            int idxTitle = cursor.getColumnIndex(COLUMN_TITLE);
            int idxText = cursor.getColumnIndex(COLUMN_TEXT);

            result = new PushMessage();

            if (idxId >= 0) {
                result.receivedAt = cursor.getLong(idxId);
            }
            if (idxCommand >= 0) {
                result.command = cursor.getInt(idxCommand);
            }
            if (idxVersion >= 0) {
                result.version = cursor.getString(idxVersion);
            }
            if (idxTarget >= 0) {
                result.target = cursor.getString(idxTarget);
            }
            if (idxTitle >= 0) {
                result.title = cursor.getString(idxTitle);
            }
            if (idxText >= 0) {
                result.text = cursor.getString(idxText);
            }
        }
        return result;
    }

    /**
     * Puts every field into its column. receivedAt goes into the key column, so two messages with
     * the same receipt time map to the same row id.
     */
    private ContentValues toValues(PushMessage item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, item.receivedAt);
        values.put(COLUMN_COMMAND, item.command);
        values.put(COLUMN_VERSION, item.version);
        values.put(COLUMN_TARGET, item.target);
        values.put(COLUMN_TITLE, item.title);
        values.put(COLUMN_TEXT, item.text);

        return values;
    }

    /**
     * Reads every row, skips any that readRow turns into null, and returns the rows in reverse of
     * the query's order. On an exception the stack trace is printed and the rows read so far are
     * still returned. Cursor and database are closed in either case.
     */
    public List<PushMessage> loadAll() {
        List<PushMessage> result = new ArrayList<PushMessage>();

        Cursor cursor = null;
        try {
            String[] projection = { COLUMN_ID, COLUMN_COMMAND, COLUMN_VERSION, COLUMN_TARGET,
                    COLUMN_TITLE, COLUMN_TEXT };

            open();
            cursor = super.query(projection, null, null);

            // An empty result, or a failed moveToFirst, leaves the list empty.
            if ((cursor != null) && (cursor.getCount() >= 1) && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PushMessage item = readRow(cursor);
                    if (item != null) {
                        result.add(item);
                    }
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Errors from closing, including a cursor that was never obtained, are swallowed
                // so the database close below still runs.
                cursor.close();
            } catch (Exception ignore) {
            }
            close();
        }
        // Newest messages first
        Collections.reverse(result);
        return result;
    }

    public boolean deleteById(long id) {
        boolean result = false;

        try {
            // A negative id is skipped and the method returns false.
            if (id >= 0) {
                open();
                // The id is a long, so the where clause is a plain numeric comparison such as
                // noID=42.
                String where = COLUMN_ID + "=" + id;
                result = super.delete(where);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        } finally {
            close();
        }

        return result;
    }

    /**
     * Writes all columns through BaseDao's replace. Returns false when an exception was logged.
     */
    public boolean save(PushMessage item) {
        boolean result = false;

        try {
            open();
            String tbl = NotifierDatabase.TABLE_NAME;
            result = replace(tbl, toValues(item));

        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        } finally {
            close();
        }

        return result;
    }

    /**
     * Called by the adapter's clearAll after it cancels each notification. Logs any exception and
     * then returns false.
     */
    public boolean deleteAll() {
        boolean result = false;
        try {
            open();
            result = super.delete("");
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        } finally {
            close();
        }
        return result;
    }

}

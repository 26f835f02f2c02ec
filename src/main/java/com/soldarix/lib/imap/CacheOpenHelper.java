/*
 * Defines the schema of a two-table SQLite cache of mail headers and creates it. One table holds
 * one row per message, keyed by its id. The other records which folders hold each message and at
 * what sequence number, so several folders can share one header row. On any version change, both
 * tables are dropped and rebuilt, so the cache is discarded rather than migrated.
 */
package com.soldarix.lib.imap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.soldarix.lib.db.DatabaseHelper;

public class CacheOpenHelper extends DatabaseHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "mailcached.db";

    public static final String ID = "_id";

    /**
     ** Base table consists of message informations
     */
    public static final String TABLE_MSG = "MSG";
    // ID of server mail
    public static final String MSG_COL_ID = "mID";
    // Mail subject
    public static final String COL_SUBJECT = "sub";
    // "from"-field of mail
    public static final String COL_FROM_ADDRESS = "fAdd";
    // "to"-field of mail
    public static final String COL_TO_ADDRESS = "tAdd";
    // Mail received time
    public static final String COL_TIME_RECEIVED = "tRecv";

    /**
     ** Folder table consists of all mail uids and sequence
     * within a mail folder
     */
    public static final String TABLE_FOLDER_MSG = "FLD_MSG";
    /**
     * Same column name as MSG_COL_ID. The join in MessageCache.loadCachedMessages uses MSG_COL_ID
     * on both tables and relies on this match.
     */
    public static final String FLD_COL_MSG_ID = "mID";
    // Folder that the message is cached within
    public static final String COL_FOLDER_NAME = "fName";
    // Mail sequence within parsed folder
    public static final String COL_SEQ = "mSeq";

    /**
     * The leading space lets it be appended straight after a SQL expression.
     */
    public static final String COLLATE_NOCASE = " COLLATE NOCASE";

    public CacheOpenHelper(Context context, String path) {
        super(context, path, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer("CREATE TABLE ");
        sb.append(TABLE_MSG).append('(');
        // Ids are stored as text of up to 30 characters and compared case-insensitively. Readers
        // parse them back to long.
        sb.append(MSG_COL_ID).append(" VARCHAR(" + 30 + ") PRIMARY KEY COLLATE NOCASE,");
        sb.append(COL_SUBJECT).append(" TEXT COLLATE NOCASE,");
        sb.append(COL_FROM_ADDRESS).append(" TEXT COLLATE NOCASE,");
        sb.append(COL_TO_ADDRESS).append(" TEXT COLLATE NOCASE,");
        sb.append(COL_TIME_RECEIVED).append(" INTEGER");
        sb.append(')');
        db.execSQL(sb.toString());
        sb = new StringBuffer("CREATE TABLE ");
        sb.append(TABLE_FOLDER_MSG).append('(');
        sb.append(FLD_COL_MSG_ID).append(" VARCHAR(" + 30 + ")").append(" COLLATE NOCASE,");
        sb.append(COL_FOLDER_NAME).append(" VARCHAR(" + 100 + ")").append(" COLLATE NOCASE,");
        sb.append(COL_SEQ).append(" INTEGER,");
        // Composite key (mID, fName): a message can be listed in many folders, but only once per
        // folder.
        sb.append(" PRIMARY KEY").append('(').append(FLD_COL_MSG_ID);
        sb.append(',').append(COL_FOLDER_NAME).append(')');
        sb.append(')');
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the cached rows along with the schema, so callers see an empty cache after an
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FOLDER_MSG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MSG);
        onCreate(db);
    }
}

package vn.soldarix.apf.core.capability;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Raising VERSION makes SQLite call onUpgrade on existing databases, and that rebuilds both
 * tables.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    //COMMON
    private final static int VERSION = 1;
    private final static String DB_NAME = "APFData.db";

    /**
     * Get the root folder of the database
     */
    public static final String getDatabaseFolder(final Context context) {
        //INITIALIZE
        String result = null;

        //SEARCHING
        try {
            // Returns null when the folder cannot be resolved, including a null context.
            File database = context.getDatabasePath(DB_NAME).getParentFile();
            result = database.getAbsolutePath();
        } catch (Exception ex) {
            // return null when the folder cannot be resolved
        }

        return result;
    }

    //INITIALIZE
    public DatabaseHelper(final Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL(DeviceCatalog.createTableSql());

        //JOB TABLE
        db.execSQL(JobStore.createTableSql());
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        //DROP PRINTER TABLE
        db.execSQL("DROP TABLE IF EXISTS PRINTER;");

        //DROP JOB TABLE
        db.execSQL(new StringBuilder(1 << 11).append("DROP TABLE IF EXISTS JOB;").toString());

        //CREATE THE TABLE AGAIN
        onCreate(db);
    }
}

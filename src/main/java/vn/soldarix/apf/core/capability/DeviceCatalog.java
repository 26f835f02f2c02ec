/*
 * Keeps saved printers in an SQLite table named PRINTER and maps its rows to PrinterRecord
 * objects. createTableSql gives the schema. insert, findById, findByName, findAll, existsByName,
 * updateById and delete each open the database through a new DatabaseHelper and close it before
 * returning, so no connection is held between calls. Every read goes through fromCursor, which
 * ties each column to a record field.
 */
package vn.soldarix.apf.core.capability;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.printer.PrinterRecord;

public final class DeviceCatalog {
    private Context context = null;

    public DeviceCatalog(Context _context) {
        context = _context;
    }

    /**
     * NAME, MDL, CMD_SET, URI, MIME_TYP and DEF_OPT use COLLATE NOCASE, so equality on them
     * ignores ASCII case: a name lookup for "office" matches a row named "Office". IS_DEF holds 1
     * or 0 as insert writes it.
     */
    public static String createTableSql() {
        StringBuffer sql = new StringBuffer("CREATE TABLE PRINTER(");
        sql.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sql.append("NAME VARCHAR(50) COLLATE NOCASE, ");
        sql.append("IS_DEF INT, ");
        sql.append("MDL VARCHAR(100) COLLATE NOCASE, ");
        sql.append("CMD_SET VARCHAR(100) COLLATE NOCASE, ");
        sql.append("URI VARCHAR(256) COLLATE NOCASE, ");
        sql.append("BACKEND VARCHAR(20), ");
        sql.append("FILTER VARCHAR(20), ");
        sql.append("MIME_TYP VARCHAR(50) COLLATE NOCASE, ");
        sql.append("MIME_CST INTEGER, ");
        sql.append("DRV_KEY TEXT, ");
        sql.append("DRV_PATH VARCHAR(256), ");
        sql.append("DEF_OPT TEXT COLLATE NOCASE");
        sql.append(");"); // End table sql
        
        return sql.toString();
    }

    /**
     * Reads the row the cursor currently points at, so callers must move it first. Columns are
     * found by name, which is why the queries pass null to select every column. Names differ from
     * fields: CMD_SET fills driverName, FILTER fills ppdLanguage, MIME_TYP fills ppdModel and
     * MIME_CST fills ppdFlags.
     */
    private static PrinterRecord fromCursor(Cursor cr) {
        PrinterRecord record = new PrinterRecord();

        int colId = 0;
        int colName = 0;
        int colIsDefault = 0;
        int colModel = 0;
        int colDriverName = 0;
        int colDeviceUri = 0;
        int colConnection = 0;
        int colPPDLanguage = 0;
        int colPPDModel = 0;
        int colPPDFlags = 0;
        int colDriverKey = 0;
        int colPPDPath = 0;
        int colNote = 0;

        colId = cr.getColumnIndex("_ID");
        colName = cr.getColumnIndex("NAME");
        colIsDefault = cr.getColumnIndex("IS_DEF");
        colModel = cr.getColumnIndex("MDL");
        colDriverName = cr.getColumnIndex("CMD_SET");
        colDeviceUri = cr.getColumnIndex("URI");
        colConnection = cr.getColumnIndex("BACKEND");
        colPPDLanguage = cr.getColumnIndex("FILTER");
        colPPDModel = cr.getColumnIndex("MIME_TYP");
        colPPDFlags = cr.getColumnIndex("MIME_CST");
        colDriverKey = cr.getColumnIndex("DRV_KEY");
        colPPDPath = cr.getColumnIndex("DRV_PATH");
        colNote = cr.getColumnIndex("DEF_OPT");

        record.id = cr.getInt(colId);
        record.name = cr.getString(colName);
        // Only exactly 1 counts as default; 0 or any other value gives false.
        record.isDefault = (cr.getInt(colIsDefault) == 1);
        record.model = cr.getString(colModel);
        record.driverName = cr.getString(colDriverName);
        record.deviceUri = cr.getString(colDeviceUri);
        record.connection = cr.getString(colConnection);
        record.ppdLanguage = cr.getString(colPPDLanguage);
        record.ppdModel = cr.getString(colPPDModel);
        record.ppdFlags = cr.getInt(colPPDFlags);
        record.driverKey = cr.getString(colDriverKey);
        record.ppdPath = cr.getString(colPPDPath);
        record.note = cr.getString(colNote);

        return record;
    }

    /**
     * Returns the new row id, or -1 without opening the database when name, deviceUri or
     * connection is null or empty; SQLiteDatabase.insert also returns -1 when the insert fails.
     */
    public final long insert(PrinterRecord record) {
        long insertedId = -1;

        if ((record.name != null) && (record.name.length() != 0)
                && (record.deviceUri != null) && (record.deviceUri.length() != 0)
                && (record.connection != null) && (record.connection.length() != 0)) {

            ContentValues values = new ContentValues();

            values.put("NAME", record.name);

            if (record.isDefault) {
                values.put("IS_DEF", 1);
            } else {
                values.put("IS_DEF", 0);
            }

            // Optional text columns are left out when null, so the row keeps SQL NULL there and
            // reads back as null.
            if (record.model != null) {
                values.put("MDL", record.model);
            }

            if (record.driverName != null) {
                values.put("CMD_SET", record.driverName);
            }

            values.put("URI", record.deviceUri);
            values.put("BACKEND", record.connection);

            if (record.ppdLanguage != null) {
                values.put("FILTER", record.ppdLanguage);
            }

            if (record.ppdModel != null) {
                values.put("MIME_TYP", record.ppdModel);
            }

            // ppdFlags is an int, so it is always written, 0 included.
            values.put("MIME_CST", record.ppdFlags);

            if (record.driverKey != null) {
                values.put("DRV_KEY", record.driverKey);
            }

            if (record.ppdPath != null) {
                values.put("DRV_PATH", record.ppdPath);
            }

            if (record.note != null) {
                values.put("DEF_OPT", record.note);
            }

            SQLiteDatabase db = null;
            try {
                DatabaseHelper dbHelper = new DatabaseHelper(context);
                db = dbHelper.getWritableDatabase();

                // No catch here: an exception from opening or inserting reaches the caller after
                // the database is closed.
                insertedId = db.insert("PRINTER", null, values);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return insertedId;
    }

    /**
     * Ids of 0 or less return null without a query. The id is appended as a number, so the clause
     * reads like "_ID = 42" with no bound argument, and only the first matching row is read.
     */
    public final PrinterRecord findById(long printerId) {
        PrinterRecord record = null;

        if (printerId > 0) {
            SQLiteDatabase db = null;
            Cursor cr = null;

            StringBuffer matchClause = new StringBuffer();
            matchClause.append("_ID = ").append(printerId);

            try {
                DatabaseHelper dbHelper = new DatabaseHelper(context);
                db = dbHelper.getReadableDatabase();

                cr = db.query("PRINTER", null, matchClause.toString(), null, null, null, null);
                if (cr.moveToFirst()) {
                    record = fromCursor(cr);
                }
            } finally {
                if (cr != null) {
                    cr.close();
                }

                if (db != null) {
                    db.close();
                }
            }
        }

        return record;
    }

    /**
     * True only when exactly one row changed. An empty values set returns false without opening
     * the database, and an unknown id changes zero rows and also gives false.
     */
    public final boolean updateById(long printerId, ContentValues values) {
        boolean isSuccess = false;

        if (values.size() != 0) {
            StringBuffer matchClause = new StringBuffer("_ID = ").append(printerId);

            SQLiteDatabase db = null;

            try {
                DatabaseHelper dbHelper = new DatabaseHelper(context);
                db = dbHelper.getWritableDatabase();
                int updatedRecord = db.update("PRINTER", values, matchClause.toString(), null);

                if (updatedRecord == 1) {
                    isSuccess = true;
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return isSuccess;
    }

    /**
     * Reports whether any row has this name; null or empty names give false, and errors are logged
     * and treated as not found.
     */
    public final boolean existsByName(String name) {
        boolean isFound = false;

        if ((name != null) && (name.length() != 0)) {
            SQLiteDatabase db = null;
            Cursor cr = null;

            try {
                DatabaseHelper dbHelper = new DatabaseHelper(context);
                db = dbHelper.getReadableDatabase();

                StringBuffer matchClause = new StringBuffer();
                matchClause.append("NAME = ?");

                // The name is a bound argument, so quotes in it need no escaping.
                cr = db.query("PRINTER", null, matchClause.toString(), new String[] { name }, null, null, null);
                int count = cr.getCount();

                if (count > 0) {
                    isFound = true;
                }
            } catch (Exception ex) {
                Logger2.errorForObject(this, ex);
            } finally {
                if (cr != null) {
                    cr.close();
                }

                if (db != null) {
                    db.close();
                }
            }
        }

        return isFound;
    }

    /**
     * Returns null, not an empty list, when the table has no rows, so callers must check for null.
     */
    public final ArrayList<PrinterRecord> findAll() {
        ArrayList<PrinterRecord> list = null;
        SQLiteDatabase db = null;
        Cursor cr = null;

        try {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            db = dbHelper.getReadableDatabase();
            cr = db.query("PRINTER", null, null, null, null, null, null);

            if (cr.moveToFirst()) {
                list = new ArrayList<PrinterRecord>();
                do {
                    list.add(fromCursor(cr));
                } while (cr.moveToNext());
            }
        } finally {
            if (cr != null) {
                cr.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Returns the first row whose name matches with case ignored, or null for a null or empty name
     * or no match.
     */
    public final PrinterRecord findByName(String name) {
        PrinterRecord record = null;

        if ((name != null) && (name.length() != 0)) {
            SQLiteDatabase db = null;
            Cursor cr = null;

            StringBuffer matchClause = new StringBuffer();
            matchClause.append("NAME = ?");

            try {
                DatabaseHelper dbHelper = new DatabaseHelper(context);
                db = dbHelper.getReadableDatabase();
                cr = db.query("PRINTER", null, matchClause.toString(), new String[] { name }, null, null, null);

                if (cr.moveToFirst()) {
                    record = fromCursor(cr);
                }
            } finally {
                if (cr != null) {
                    cr.close();
                }

                if (db != null) {
                    db.close();
                }
            }
        }

        return record;
    }

    /**
     * Deletes by record.id alone, ignoring the other fields. Returns true when at least one row
     * was removed, and errors are logged and reported as false.
     */
    public final boolean delete(PrinterRecord record) {
        boolean isDeleted = false;

        if (record != null) {
            StringBuffer matchClause = new StringBuffer();
            matchClause.append("_ID = ").append(record.id);

            SQLiteDatabase db = null;

            try {
                DatabaseHelper dbHelper = new DatabaseHelper(context);
                db = dbHelper.getWritableDatabase();
                int count = db.delete("PRINTER", matchClause.toString(), null);

                if (count != 0) {
                    isDeleted = true;
                }
            } catch (Exception ex) {
                Logger2.errorForObject(this, ex);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return isDeleted;
    }
}

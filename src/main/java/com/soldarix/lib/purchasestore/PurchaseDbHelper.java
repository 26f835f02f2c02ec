/*
 * SQLiteOpenHelper for the purchase database, opened under PurchaseDatabase's name at version 1,
 * which builds both tables from PurchaseDatabase's table and column names.
 */
package com.soldarix.lib.purchasestore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PurchaseDbHelper extends SQLiteOpenHelper {
    final PurchaseDatabase owner;

    PurchaseDbHelper(PurchaseDatabase owner, Context context) {
        super(context, PurchaseDatabase.databaseName, null, 1);
        this.owner = owner;
    }

    /**
     * appIdColumn is the purchase table's primary key and keyColumn the counter table's;
     * PurchaseDatabase's replace calls overwrite rows by these keys.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " +
                   PurchaseDatabase.purchaseTable + "(" +
                   PurchaseDatabase.appIdColumn + " TEXT PRIMARY KEY, " +
                   PurchaseDatabase.stateColumn + " INTEGER, " +
                   PurchaseDatabase.purchaseIdColumn + " TEXT, " +
                   PurchaseDatabase.dataColumn + " TEXT, " +
                   PurchaseDatabase.timeColumn + " INTEGER" + ")");
        db.execSQL("CREATE TABLE " +
                   PurchaseDatabase.countTable + "(" +
                   PurchaseDatabase.keyColumn + " TEXT PRIMARY KEY, " +
                   PurchaseDatabase.countColumn + " INTEGER" + ")");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Wipes both tables and recreates them empty when the new version is not 1; SQLiteOpenHelper
     * calls this only when the requested version exceeds the stored one, and the constructor
     * requests 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // сброс всех данных при переходе на новую версию
        if (newVersion != 1) {
            db.execSQL("DROP TABLE IF EXISTS " + PurchaseDatabase.purchaseTable);
            db.execSQL("DROP TABLE IF EXISTS " + PurchaseDatabase.countTable);
            createTables(db);
        }
    }

}

/*
 * Stores purchase records and per-purchase counters in a local SQLite database that the
 * constructor opens for writing and close releases. savePurchaseAndCount writes one record,
 * re-reads every record with the same purchase id, counts those in a counting state, and stores
 * that number in the counter table, deleting the counter row when the number is zero. containsKey,
 * queryAllCounts and countRows read only the counter table. PurchaseDbHelper creates the schema
 * from the table and column names declared here.
 */
package com.soldarix.lib.purchasestore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldarix.lib.billing.model.PurchaseState;

class PurchaseDatabase {
    // ----- \/ Имена всех таблиц и полей БД \/ -----
    static final String databaseName = TextCodec.decodeChars(new int[]{});
    private static final int databaseVersion = 1;

    // таблица покупок
    static final String purchaseTable = TextCodec.decodeChars(new int[]{});
    static final String appIdColumn = TextCodec.decodeChars(new int[]{});
    static final String stateColumn = TextCodec.decodeChars(new int[]{});
    static final String purchaseIdColumn = TextCodec.decodeChars(new int[]{});
    static final String timeColumn = TextCodec.decodeChars(new int[]{});
    static final String dataColumn = TextCodec.decodeChars(new int[]{});

    /**
     * The order of this array fixes the cursor indices: index 2 is stateColumn, which
     * savePurchaseAndCount reads with getInt(2).
     */
    private static final String[] purchaseColumns = {appIdColumn,
                                                     purchaseIdColumn,
                                                     stateColumn,
                                                     timeColumn,
                                                     dataColumn};

    // таблица счетчиков
    static final String countTable = TextCodec.decodeChars(new int[]{});
    static final String keyColumn = TextCodec.decodeChars(new int[]{});
    static final String countColumn = TextCodec.decodeChars(new int[]{});
    private static final String[] countColumns = {keyColumn, countColumn};
    // ----- /\ Имена всех таблиц и полей БД /\ -----

    private SQLiteDatabase db;
    private PurchaseDbHelper helper;

    /**
     * Getting the writable database creates both tables on first use through
     * PurchaseDbHelper.onCreate, and throws if the database cannot be opened.
     */
    public PurchaseDatabase(Context context) {
        helper = new PurchaseDbHelper(this, context);
        db = helper.getWritableDatabase();
    }


    /**
     * A zero count deletes the key instead of storing 0, so containsKey means a nonzero count
     * exists. replace inserts or overwrites by keyColumn, the counter table's primary key.
     */
    private void updateCount(String key, int num) {
        if (num == 0) {
            db.delete(countTable, keyColumn + "=?", new String[]{key});
            return;
        }

        ContentValues values = new ContentValues();
        values.put(keyColumn, key);
        values.put(countColumn, num);

        db.replace(countTable, null, values);
    }

    /**
     * replace overwrites any row with the same appId, the purchase table's primary key, so each
     * appId keeps only its latest record; the state is stored as its integer code.
     */
    private void insertPurchase(String appId,
                                String purchaseId,
                                PurchaseState purchaseState,
                                long purchaseTime,
                                String purchaseData) {
        ContentValues values = new ContentValues();
        values.put(appIdColumn, appId);
        values.put(purchaseIdColumn, purchaseId);
        values.put(stateColumn, purchaseState.getCode());
        values.put(timeColumn, purchaseTime);
        values.put(dataColumn, purchaseData);

        db.replace(purchaseTable, null, values);
    }


    /**
     * Synchronized on this instance only. Returns the number of rows for purchaseId in state
     * PURCHASED, plus the REFUNDED rows when countRefund is false. Example: one PURCHASED and one
     * REFUNDED row give 2 with countRefund false and 1 with it true.
     */
    synchronized int savePurchaseAndCount(final String appId,
                                          final String purchaseId,
                                          final PurchaseState purchaseState,
                                          final long purchaseTime,
                                          final String purchaseData,
                                          final boolean countRefund) {
        insertPurchase(appId, purchaseId, purchaseState, purchaseTime, purchaseData);

        int numPurchases = 0;
        Cursor cursor = db.query(purchaseTable, purchaseColumns, purchaseIdColumn + "=?",
                                 new String[]{purchaseId},
                                 null, null, null, null);
        // A null cursor returns 0 and leaves the counter table untouched.
        if (cursor == null) {
            return numPurchases;
        }

        try {
        while (cursor.moveToNext()) {
            PurchaseState state = PurchaseState.fromCode(cursor.getInt(2));
            if (state == PurchaseState.PURCHASED ||
                (state == PurchaseState.REFUNDED && !countRefund)) {
                ++numPurchases;
            }
        }
        // The counter is written inside try so the cursor is still closed if updateCount throws.
        updateCount(purchaseId, numPurchases);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return numPurchases;
    }

    public void close() {
        helper.close();
    }

    /*package*/ boolean containsKey(String key) {
        String selection = keyColumn + "=?";
        Cursor c = db.query(countTable, new String[] { keyColumn },
                            selection, new String[] { key }, null, null, null);
        // Only getCount decides; the result of moveToFirst is not used.
        c.moveToFirst();
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    /*package*/ Cursor queryAllCounts() {
        return db.query(countTable, countColumns, null, null, null, null, null);
    }

    /*package*/ int countRows() {
        Cursor c = null;
        try {
            c = db.query(countTable, null, null, null, null, null, null);
            c.moveToFirst();
            int count = c.getCount();
            return count;
        } catch (Exception e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

}

package com.soldarix.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the provider's database. Table creation is left to DbContentProvider.createTables, which
 * runs after every open.
 */
class ProviderDbHelper extends DatabaseHelper {

    final DbContentProvider provider;

    /**
     * @param provider for get table name
     */
    public ProviderDbHelper(DbContentProvider provider, Context context, String path, String name) {
        super(context, path, name, null, provider.getDatabaseVersion());
        this.provider = provider;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // already create in DbContentProvider
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // when upgrade, just drop table and create table with new version.
        db.execSQL("DROP TABLE IF EXISTS " + provider.getTableName());
        // onCreate does nothing, so after the drop the table comes back only when the provider
        // calls createTables.
        onCreate(db);
    }
}

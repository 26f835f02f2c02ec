package com.soldarix.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @suppress 公共类SQLiteOpenHelper. 负责数据库创建的.
 */
class DaoDbHelper extends SQLiteOpenHelper {

    /**
     * DAO whose table definition creates and upgrades the schema. It stays fixed for the helper's
     * lifetime.
     */
    final BaseDao dao;

    /**
     * @param dao to get table name
     * @param context to use to open or create the database
     * @param name the database file name, or null for an in-memory database
     * @param factory to use for creating cursor objects, or null for the default
     * @param version number of the database (starting at 1);
     */
    public DaoDbHelper(BaseDao dao, Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.dao = dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// SQLiteOpenHelper calls this once for a new file, inside a transaction. A failing
    	// creation statement leaves version 0, and creation is tried again on the next open.
    	dao.onCreateDatabase(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	dao.onUpgradeDatabase(db, oldVersion, newVersion);
    }

}

package com.soldarix.lib.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbContentProviderTest {

    static final Uri NOTES = Uri.parse("content://test.notes/notes");
    static int version = 1;

    public static class NotesProvider extends DbContentProvider {
        protected String getDatabaseName() { return "notes.db"; }
        protected int getDatabaseVersion() { return version; }
        protected String getTableName() { return "notes"; }
        protected Uri getContentUri() { return NOTES; }
        protected void createTables(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS notes (_id INTEGER PRIMARY KEY, body TEXT)");
        }
    }

    private static int count(ContentResolver resolver) {
        Cursor c = resolver.query(NOTES, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void rowsAreStoredAndANewVersionStartsTheTableAfresh() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        version = 1;
        Robolectric.setupContentProvider(NotesProvider.class, "test.notes");
        ContentValues values = new ContentValues();
        values.put("body", "first");
        assertEquals(Uri.parse("content://test.notes/notes/1"), resolver.insert(NOTES, values));
        resolver.insert(NOTES, values);
        assertEquals(2, count(resolver));
        assertEquals(1, resolver.delete(NOTES, "_id = ?", new String[] {"1"}));
        assertEquals(1, count(resolver));

        version = 2;
        Robolectric.setupContentProvider(NotesProvider.class, "test.notes");
        assertEquals(0, count(resolver));
    }
}

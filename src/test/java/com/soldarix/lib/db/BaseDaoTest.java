package com.soldarix.lib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.soldarix.core.print.database.JobHistoryDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

    /** Two DAOs on one file: the one that closes first leaves the file open for the other. */
    @Test
    public void oneDaoClosingLeavesTheFileOpenForAnother() {
        Context context = RuntimeEnvironment.getApplication();
        JobHistoryDB history = new JobHistoryDB(context);
        assertTrue(history.open());
        int before = history.getCount();
        // a print task records its job through its own DAO, which closes when done
        assertTrue(new JobHistoryDB(context).saveRecord(7, -10, "/sdcard/report.pdf"));
        assertEquals(before + 1, history.getCount());
        history.close();
    }
}

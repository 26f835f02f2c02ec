/*
 * Tests JobStore's round trip for a job row. A printer is first inserted through DeviceCatalog,
 * and its id goes into the job. The job is then written and read back. Its PRINT_OPTIONS column is
 * then changed directly through DatabaseHelper, and findJob must return null.
 */
package vn.soldarix.apf.core.capability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.printer.PrinterRecord;

@RunWith(RobolectricTestRunner.class)
public class JobStoreTest {

    /** A job row keeps its options behind the Adler32 tag; a row whose options were changed is dropped. */
    @Test
    public void jobRowsCarryTheirTagAndTamperedRowsAreDropped() {
        Context context = RuntimeEnvironment.getApplication();
        PrinterRecord printer = new PrinterRecord();
        printer.name = "Office";
        printer.deviceUri = "socket://127.0.0.1:9100";
        printer.connection = "socket";
        // The job below stores this id as printerId, which links the job to this printer row.
        long printerId = new DeviceCatalog(context).insert(printer);

        JobStore store = new JobStore(context);
        JobRecord job = new JobRecord();
        job.filePath = "/sdcard/a.pdf";
        job.printerId = printerId;
        job.options = "media=A4 sides=two-sided-long-edge";
        job.copies = 2;
        job.state = 1;
        long id = store.insertJob(job);
        assertTrue(id > 0);
        // One insert gives a count of exactly 1.
        assertEquals(1, store.count());

        JobRecord read = store.findJob(id);
        assertEquals("media=A4 sides=two-sided-long-edge", read.options);
        // printerName was never set on the job, so "Office" can only come from the printer row.
        assertEquals("Office", read.printerName);
        assertEquals("/sdcard/a.pdf", read.filePath);
        assertEquals(printerId, read.printerId);
        assertEquals(2, read.copies);

        // Writes through DatabaseHelper and not JobStore, so only the options text changes and
        // nothing else in the row is touched.
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        // A4 becomes A3, which changes the options to "media=A3 sides=two-sided-long-edge".
        values.put("PRINT_OPTIONS", job.options.replace("A4", "A3"));
        db.update("JOB", values, "_ID = ?", new String[] { String.valueOf(id) });
        db.close();
        assertNull(store.findJob(id));
    }
}

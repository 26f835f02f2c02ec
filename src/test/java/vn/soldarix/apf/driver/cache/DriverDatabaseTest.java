/*
 * Checks that the driver-list sync treats "10" as newer than "9", which a plain text comparison
 * would not. With "9" stored and "10" served by a local render host, the sync must succeed and
 * fetch the list exactly once.
 */
package vn.soldarix.apf.driver.cache;

import static com.soldarix.starprint.dialog.AppSession.end;
import static com.soldarix.starprint.dialog.AppSession.setting;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import hosts.RenderHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DriverDatabaseTest {

    /** The server's driver list "10" is newer than the stored "9", so it is downloaded. */
    @Test
    public void aVersionThatGainsADigitIsNewer() throws Exception {
        RenderHost render = new RenderHost(0);
        setting("starprint.render.host", render.host());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // commit() writes synchronously, so the stored "9" is in place before the sync reads
            // it.
            context.getSharedPreferences("rsPref", Context.MODE_PRIVATE).edit().putString("rsDBVer", "9").commit();
            render.version = "10";
            assertEquals(SyncResult.OK, new DriverDatabase(context).syncDriverDb());
            assertEquals(1, render.count("/drv/get"));
        } finally {
            end();
            render.stop();
        }
    }
}

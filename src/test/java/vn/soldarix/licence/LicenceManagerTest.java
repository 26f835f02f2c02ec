/*
 * Points the licence URL setting at a local LicenceHost that answers every request with 403
 * "refused". It then checks that LicenceManager.activate reports ERROR_EMPTY_RESPONSE, that the
 * request reached the host and that isActivated stays false. The earlier setting is put back and
 * the host stopped in finally.
 */
package vn.soldarix.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hosts.LicenceHost;

@RunWith(RobolectricTestRunner.class)
public class LicenceManagerTest {

    /** The licence server (its stand-in) refuses every key: none is activated or recorded. */
    @Test(timeout = 60000)
    public void aKeyIsRefused() throws Exception {
        LicenceHost server = new LicenceHost(0);
        String setting = System.getProperty("starprint.licence.url");
        System.setProperty("starprint.licence.url", server.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // A 403 answer whose body is "refused" is expected to come back from activate as
            // ERROR_EMPTY_RESPONSE, not as a code of its own.
            assertEquals(LicenceConstants.ERROR_EMPTY_RESPONSE, new LicenceManager().activate(context, "ABCD-EFGH-IJKL"));
            assertTrue(server.refused() > 0);
            assertFalse(LicenceManager.isActivated(context));
        } finally {
            System.setProperty("starprint.licence.url", setting);
            server.stop();
        }
    }
}

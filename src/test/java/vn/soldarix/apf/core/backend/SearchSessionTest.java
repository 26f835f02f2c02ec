package vn.soldarix.apf.core.backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchSessionTest {

    /** A search session ends only when every backend started for it has finished. */
    @Test
    public void sessionEndsAfterItsLastBackendFinishes() {
        JobQueue session = new JobQueue();
        session.pending = 2;
        DeviceDiscovery.pendingSearches.put("token-1", session);
        // With no platform settings the native scanner finishes as soon as it starts.
        BackendScanner first = new BackendScanner(null, "client", "token-1");
        BackendScanner second = new BackendScanner(null, "client", "token-1");
        session.addJob(first);
        session.addJob(second);

        first.startAsync();
        assertTrue(DeviceDiscovery.pendingSearches.containsKey("token-1"));
        second.startAsync();
        assertFalse(DeviceDiscovery.pendingSearches.containsKey("token-1"));
    }
}

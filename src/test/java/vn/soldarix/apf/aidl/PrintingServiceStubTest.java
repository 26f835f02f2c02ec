package vn.soldarix.apf.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vn.soldarix.apf.core.CorePrintingService;
import vn.soldarix.apf.sdk.EError;
import vn.soldarix.apf.sdk.ShadowJNI;

/**
 * A client in another process reaches the service through the Proxy's parcels; each call must
 * land on the service method of the same name, arguments and result intact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJNI.class, instrumentedPackages = "vn.soldarix.apf.core.JNI")
public class PrintingServiceStubTest {
    @Test
    public void proxyCallsArriveAtTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CorePrintingService service = Robolectric.buildService(CorePrintingService.class).create().get();
        Intent bind = new Intent("vn.soldarix.apf.core.BIND_PRINTING_SERVICE")
                .putExtra("0100", "").putExtra("0102", app.getPackageName());
        IApfService remote = new PrintingServiceStub.Proxy(service.onBind(bind));

        assertEquals(EError.NONE, remote.requestTransaction(app.getPackageName(), ""));
        Bundle printer = new Bundle();
        printer.putString("0401", "Remote");
        printer.putString("0404", "socket://127.0.0.1:9");
        assertEquals("socket://127.0.0.1:9", remote.sendBundle(printer).getString("0404"));
        assertEquals("Remote", remote.getBundleByCode("Remote").getString("0401"));
        assertTrue(remote.deleteItem("Remote"));
        assertNull(remote.getBundleByCode("Remote"));
    }
}

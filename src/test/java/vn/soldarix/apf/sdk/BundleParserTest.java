/*
 * Round-trips a driver source through the service's bundle builder and the client's parser. It
 * checks that name, id, group, maker, rating and key survive, and that the source type alone
 * decides whether the parsed device counts as online, needing download, render-backed or
 * installed.
 */
package vn.soldarix.apf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.soldarix.apf.core.bundle.BundleHelper;
import vn.soldarix.apf.core.driver.DriverSource;
import vn.soldarix.apf.core.driver.DriverUtils;
import vn.soldarix.apf.core.driver.SourceType;

/**
 * A driver as the service sends it (BundleHelper) and as the client reads it (BundleParser).
 */
@RunWith(RobolectricTestRunner.class)
public class BundleParserTest {
    /**
     * Id, name, title and subtitle are fixed, so any difference between results comes from the
     * type and quality code.
     */
    private static PrintDevice roundTrip(SourceType type, int quality) {
        DriverSource ds = new DriverSource();
        ds.id = 12;
        ds.name = "Gutenprint";
        ds.title = "HP LaserJet 400-r02.12";
        ds.subtitle = "HP";
        ds.type = type;
        ds.sourceCode = quality;
        return BundleParser.parseRecord(BundleHelper.toJobBundle(ds, null));
    }

    @Test
    public void driversKeepNameKeyRatingAndKind() {
        PrintDevice online = roundTrip(SourceType.OPT_ONLINE, 2);
        assertEquals("HP LaserJet 400-r02.12", online.getName());
        assertEquals(12, online.getId());
        assertEquals("HP", online.getGroupName());
        assertEquals("02", online.getDriverMaker());
        // The quality code set as sourceCode reads back as the rating.
        assertEquals(2, online.getRating());
        // The key the service hands out passes its own driver-key check.
        assertEquals("gutenprint:12:15", DriverUtils.decodeSource(online.getUri()));
        assertTrue(online.isOnline() && online.needsDriverDownload());
        assertFalse(online.isInstalled() || online.isRenderDriver());

        // A RS_ONLINE source is online-render and needs no download; a GZ_EBD source reads back as
        // installed.
        PrintDevice render = roundTrip(SourceType.RS_ONLINE, 3);
        assertTrue(render.isOnlineRender() && !render.needsDriverDownload());
        assertTrue(roundTrip(SourceType.GZ_EBD, 1).isInstalled());
    }
}

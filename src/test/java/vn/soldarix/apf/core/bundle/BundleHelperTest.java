package vn.soldarix.apf.core.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.soldarix.apf.core.driver.DriverSource;
import vn.soldarix.apf.core.driver.DriverUtils;
import vn.soldarix.apf.core.driver.SourceType;
import vn.soldarix.apf.core.printer.ChainStep;
import vn.soldarix.apf.core.printer.PpdOption;
import vn.soldarix.apf.printoption.Choice;

@RunWith(RobolectricTestRunner.class)
public class BundleHelperTest {

    /** The driver key handed to clients passes the service's key check; a changed key does not. */
    @Test
    public void driverKeyPassesTheKeyCheckOnlyUnchanged() {
        DriverSource ds = new DriverSource();
        ds.name = "cups";
        ds.id = 24;
        ds.type = SourceType.GZ_EBD;
        String key = BundleHelper.toJobBundle(ds, null).getString("0300");

        assertEquals("cups:24:0", DriverUtils.decodeSource(key));
        assertNull(DriverUtils.decodeSource(key.replace("fV", "fV1")));
    }

    /** A PPD choice reaches the client's Choice as option keyword, choice and display text. */
    @Test
    public void optionChoicesArriveAsKeyValueAndDescription() {
        ArrayList<ChainStep> steps = new ArrayList<ChainStep>();
        steps.add(new ChainStep("ColorModel", "Gray", "Grayscale"));
        List<Bundle> list = BundleHelper.toBundleList(new PpdOption("ColorModel", steps, 0, "Color Mode"));
        // Read as PrintServiceClient reads the list: the header first, then one bundle a choice.
        Bundle b = list.get(1);
        Choice choice = new Choice(b.getString("0700"), b.getString("0701"), b.getString("0702"));
        assertEquals("ColorModel", choice.getKey());
        assertEquals("Gray", choice.getValue());
        assertEquals("Grayscale", choice.getDescription());
    }
}

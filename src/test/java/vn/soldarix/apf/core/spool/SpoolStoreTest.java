package vn.soldarix.apf.core.spool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpoolStoreTest {

    /** Log export copies the service log into the folder the client names; a missing folder fails. */
    @Test
    public void exportCopiesTheServiceLogIntoAnExistingFolder() throws Exception {
        SpoolStore log = new SpoolStore(RuntimeEnvironment.getApplication());
        log.info("Test", "exported line");
        File folder = Files.createTempDirectory("export").toFile();

        assertTrue(log.exportTo(0, folder.getPath()));
        String copied = new String(Files.readAllBytes(folder.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(copied, copied.contains("exported line"));
        assertFalse(log.exportTo(0, new File(folder, "missing").getPath()));
    }
}

/*
 * Exercises FileUtils on a temporary folder. It writes streams into files, measures and formats
 * sizes, reads extensions and empties a folder. It also builds timestamped names and checks the
 * name rules.
 */
package com.soldarix.lib.storage.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedFilesAreMeasuredAndTheFolderEmptied() throws Exception {
        File root = tmp.newFolder("docs");
        String saved = FileUtils.writeStreamToNamedFile(new ByteArrayInputStream(new byte[1536]), root.getPath(), "scan", ".pdf");
        assertEquals(new File(root, "scan.pdf").getAbsolutePath(), saved);
        // The target lies in a "sub" folder that does not exist yet; the 2048-byte total below
        // counts this file too.
        assertTrue(FileUtils.writeStreamToFile(new ByteArrayInputStream(new byte[512]), root.getPath() + "/sub/note.txt") != null);

        // 1536 + 512 = 2048 bytes, counted across the sub folder, which formats as "2.0KB"; the
        // single 1536-byte file alone formats as "1.5KB".
        assertEquals(2048, FileUtils.getFolderSize(root));
        assertEquals("2.0KB", FileUtils.formatSize(FileUtils.getFolderSize(root)));
        assertEquals("pdf", FileUtils.getFileExtension(saved));
        assertEquals("1.5KB", FileUtils.getFormattedFileSize(saved));

        assertTrue(FileUtils.deleteDirectoryContents(root.getPath()));
        assertEquals(0, root.list().length);
    }

    @Test
    public void timestampedNamesAndNameRules() {
        // A 14-digit timestamp goes after an underscore. A given extension replaces the old one,
        // null keeps the old one, and a name with no extension stays without one.
        assertTrue(FileUtils.appendTimeToFilename("/d/report.txt", "gz").matches("/d/report_\\d{14}\\.gz"));
        assertTrue(FileUtils.appendTimeToFilename("/d/report.txt", null).matches("/d/report_\\d{14}\\.txt"));
        assertTrue(FileUtils.appendTimeToFilename("/d/log", null).matches("/d/log_\\d{14}"));

        // Surrounding spaces are accepted, while a colon, an all-blank name and null are rejected.
        assertTrue(FileUtils.isValidName(" report 1.pdf "));
        assertFalse(FileUtils.isValidName("a:b"));
        assertFalse(FileUtils.isValidName("   "));
        assertFalse(FileUtils.isValidName(null));
    }
}

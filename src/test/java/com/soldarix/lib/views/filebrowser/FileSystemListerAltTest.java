/*
 * Checks how FileSystemListerAlt lists a folder as FileItems with their types and sizes, and the
 * "back" item it builds for a parent. It returns null for a plain file, a missing folder, null
 * input and the parent of "/".
 */
package com.soldarix.lib.views.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSystemListerAltTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsAFolderWithTypesAndSizesAndGoesBackUp() throws Exception {
        File root = tmp.newFolder("docs");
        new File(root, "scans").mkdir();
        FileOutputStream out = new FileOutputStream(new File(root, "Report.PDF"));
        out.write(new byte[12]);
        out.close();
        new File(root, "notes.txt").createNewFile();
        new File(root, "data.xyz").createNewFile();

        FileSystemListerAlt lister = new FileSystemListerAlt();
        // The folder is described by path, name and FOLDER type; the two trailing numbers are
        // zero.
        List<FileItem> items = lister.listChildren(new FileItem(root.getPath(), "docs", FileType.FOLDER, 0, 0));
        // The expected order below matches plain character order of the names, where 'R' sorts
        // before lowercase letters.
        Collections.sort(items);
        StringBuilder seen = new StringBuilder();
        for (FileItem item : items) {
            seen.append(item.getName()).append(':').append(item.getFileType()).append(':').append(item.getSize()).append(' ');
        }
        // Types come from the extension regardless of case (".PDF" gives PDF), an unknown
        // extension gives UNKNOWN, and a folder's size is -1 while files report their byte count.
        assertEquals("Report.PDF:PDF:12 data.xyz:UNKNOWN:0 notes.txt:TEXT:0 scans:FOLDER:-1 ", seen.toString());

        // items.get(3) is "scans", so its back item must point at the docs folder, named by the
        // FileType.PARENT_DIR constant and typed BACK.
        FileItem back = lister.getParentItem(items.get(3));
        assertEquals(FileType.BACK, back.getFileType());
        assertEquals(FileType.PARENT_DIR, back.getName());
        assertEquals(root.getAbsolutePath(), back.getPath());
    }

    @Test
    public void nonFoldersAndMissingFoldersListNothing() throws Exception {
        FileSystemListerAlt lister = new FileSystemListerAlt();
        File file = tmp.newFile("a.pdf");
        assertNull(lister.listChildren(new FileItem(file.getPath(), "a.pdf", FileType.PDF, 0, 0)));
        assertNull(lister.listChildren(new FileItem(new File(tmp.getRoot(), "gone").getPath(), "gone", FileType.FOLDER, 0, 0)));
        assertNull(lister.listChildren(null));
        assertNull(lister.getParentItem(new FileItem("/", "/", FileType.FOLDER, 0, 0)));
    }
}

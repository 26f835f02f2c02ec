/*
 * These tests browse and download Drive files against DriveHost, which serves a temporary folder.
 * setUp starts the host and publishes its root URL in the starprint.drive.rootUrl system property,
 * and tearDown clears that property and stops the host. Each test builds a Drive service from a
 * credential holding a chosen access token. It lists folders through FileListLoader, whose
 * listener appends a status and then the items to loaded. The tests read those two slots after
 * each load, including the failure cases and the return from offline.
 */
package com.soldarix.lib.filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import hosts.DriveHost;

/** Drive browse and download against the Drive stand-in serving a local folder. */
@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    /**
     * Each test gets a fresh temporary folder that is deleted afterwards, so the served tree
     * always starts the same.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    DriveHost host;
    Context context;
    final List<Object> loaded = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        // The tree is a Reports folder holding q1.txt ("first quarter", 13 bytes) and a notes.txt
        // file at the root.
        File drive = tmp.newFolder("drive");
        new File(drive, "Reports").mkdir();
        Files.write(new File(drive, "Reports/q1.txt").toPath(), "first quarter".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(drive, "notes.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        host = new DriveHost(drive, 0);
        // Drive services built later in the test pick up the host's URL from this property.
        System.setProperty("starprint.drive.rootUrl", host.rootUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The property is cleared so later tests do not reach a host that is stopped on the next
        // line.
        System.clearProperty("starprint.drive.rootUrl");
        host.stop();
    }

    /** Signs in as GoogleAccountDialog.authenticate builds the credential from a token. */
    Drive signedIn(String token) {
        Credential credential = new GoogleCredential.Builder().setJsonFactory(new GsonFactory())
                .setTransport(new com.google.api.client.http.javanet.NetHttpTransport()).setClientSecrets("client", "").build();
        credential.setAccessToken(token);
        // The token is the only thing that differs between the credentials the tests build.
        return DriveHelper.buildDriveService(credential);
    }

    /** Loads one folder through FileListLoader and returns what reached the listener. */
    List<DriveFileItem> load(FileListLoader loader, com.google.api.services.drive.model.File folder) throws InterruptedException {
        // loaded is cleared first so the wait below sees only this load's callback.
        loaded.clear();
        loader.loadFiles(folder);
        // This waits at most 500 rounds of 10 ms, idling the main looper each time so the
        // listener's post can run.
        for (int i = 0; i < 500 && loaded.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Slot 0 is the status and slot 1 the items, which are null when the load failed. If no
        // callback came, get(1) throws.
        return (List<DriveFileItem>) loaded.get(1);
    }

    FileListLoader loader(Drive drive) {
        // The listener always records two entries, status first, so index 0 and 1 stay fixed.
        return new FileListLoader(context, drive, (file, items, status) -> {
            loaded.add(status);
            loaded.add(items);
        });
    }

    @Test
    public void browseAndDownload() throws Exception {
        Drive drive = signedIn("token-1");
        FileListLoader loader = loader(drive);
        // A null folder lists the root. The folder Reports comes before the file notes.txt.
        List<DriveFileItem> root = load(loader, null);
        assertEquals("[Reports, notes.txt]", names(root));
        // A successful listing leaves the status at STATUS_NOT_SET.
        assertEquals(DriveHelper.STATUS_NOT_SET, loaded.get(0));

        // A subfolder listing starts with a ".." entry whose id is ROOT_ID, pointing back to the
        // root.
        List<DriveFileItem> reports = load(loader, root.get(0).getDriveFile());
        assertEquals("[.., q1.txt]", names(reports));
        assertEquals(DriveHelper.ROOT_ID, reports.get(0).getId());
        // 13 is the UTF-8 length of "first quarter".
        assertEquals(13, reports.get(1).getSize());

        // downloadFile returns the local path of the copy written into the cache folder.
        String path = DriveHelper.downloadFile(drive, reports.get(1).getDriveFile(), tmp.newFolder("cache").getPath(), true);
        assertEquals("first quarter", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failuresReachTheBrowser() throws Exception {
        // no token: the server refuses, the browser hears "load failed"
        assertNull(load(loader(signedIn("")), null));
        // A refused request gives null items and STATUS_ERROR.
        assertEquals(DriveHelper.STATUS_ERROR, loaded.get(0));

        // offline: status 0, which the browser shows as "no internet connection"
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline case.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        FileListLoader loader = loader(signedIn("token-1"));
        assertNull(load(loader, null));
        // Offline gives null items with STATUS_OK, which differs from the refused case above.
        assertEquals(DriveHelper.STATUS_OK, loaded.get(0));

        // back online, the same browser lists the folder without the stale "no internet"
        shadowOf(cm).setActiveNetworkInfo(online);
        // The same loader is reused, so this checks that its status goes back to STATUS_NOT_SET
        // after the offline load.
        assertEquals("[Reports, notes.txt]", names(load(loader, null)));
        assertEquals(DriveHelper.STATUS_NOT_SET, loaded.get(0));
    }

    /**
     * Returns the items' names in List.toString form, for example "[Reports, notes.txt]".
     */
    static String names(List<DriveFileItem> items) {
        List<String> names = new ArrayList<String>();
        for (DriveFileItem item : items) {
            names.add(item.getName());
        }
        return names.toString();
    }
}

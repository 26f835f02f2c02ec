/*
 * Runs Drive tile flows against a DriveHost that serves a temporary folder. Its root URL is passed
 * through the starprint.drive.rootUrl system property, which is set before every test and cleared
 * after. Accounts are added to the shadow AccountManager together with a cached token for the
 * Drive scope, so sign-in takes the token without asking. The tests cover exporting a document to
 * the preview, choosing and switching accounts, needing a network and an account, and a failed
 * download. The drive folder is a field so that a test can change its files while the browser is
 * open.
 */
package com.soldarix.contents.impl.gdrive;

import static com.soldarix.contents.impl.ContentFlow.*;
import static com.soldarix.contents.impl.SourceHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.lib.StringResources;
import com.soldarix.lib.auth.AuthSession;
import com.soldarix.lib.auth.util.AuthConstants;
import com.soldarix.lib.auth.util.AuthScopes;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.tab.TabType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hosts.DriveHost;

/** Google Drive against the Drive stand-in, signed in with a device account. */
@RunWith(RobolectricTestRunner.class)
public class GDriveContentTest {
    static final String EMAIL = "ann@example.com";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File drive;
    DriveHost host;

    @Before
    public void setUp() throws Exception {
        // The folder holds Reports/q1.txt and Minutes.gdoc. The latter's bytes are compared
        // exactly with the previewed file later on.
        drive = tmp.newFolder("drive");
        new File(drive, "Reports").mkdir();
        Files.write(new File(drive, "Reports/q1.txt").toPath(), "first quarter".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(drive, "Minutes.gdoc").toPath(), "%PDF-1.4 minutes".getBytes(StandardCharsets.UTF_8));
        host = new DriveHost(drive, 0);
        // Set before any tile tap, so every Drive request the app makes goes to this host.
        System.setProperty("starprint.drive.rootUrl", host.rootUrl());
    }

    @After
    public void tearDown() {
        // Starts a new process first, then clears the property and stops the host.
        AppHost.newProcess();
        System.clearProperty("starprint.drive.rootUrl");
        host.stop();
    }

    static void addAccount(MainActivity activity, String token) {
        addAccount(activity, EMAIL, token);
    }

    /**
     * The token is stored under OAUTH2_PREFIX plus DRIVE_SCOPE as its auth token type. The app has
     * to ask for that same type to find it.
     */
    static void addAccount(MainActivity activity, String email, String token) {
        AccountManager accounts = AccountManager.get(activity);
        Account account = new Account(email, AuthConstants.GOOGLE_ACCOUNT_TYPE);
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, AuthConstants.OAUTH2_PREFIX + AuthConstants.DRIVE_SCOPE, token);
    }

    static DocumentBrowserDialog browser() {
        // An account chooser can be the latest dialog first, so this waits until a showing
        // DocumentBrowserDialog is on top.
        waitFor("the Drive browser", () -> latestDialog() instanceof DocumentBrowserDialog && latestDialog().isShowing());
        return (DocumentBrowserDialog) latestDialog();
    }

    /**
     * Drive tile -> device account -> browse into a folder and back -> tap a Google Docs document:
     * its PDF export is downloaded and handed to the preview.
     */
    @Test
    public void exportedDocumentGoesToPreview() throws Exception {
        MainActivity activity = startMain();
        addAccount(activity, "drive-token");

        tapTile(activity, ContentType2.GDRIVE);
        DocumentBrowserDialog browser = browser();
        ListView list = (ListView) browser.findViewById(R.id.listview);
        waitFor("root listed", () -> hasRow(list, "Minutes"));
        clickRow(list, "Reports");
        waitFor("Reports listed", () -> hasRow(list, "q1.txt"));
        // The ".." row goes up one folder.
        clickRow(list, "..");
        waitFor("root listed again", () -> hasRow(list, "Minutes"));
        clickRow(list, "Minutes");
        waitFor("the preview", () -> currentTab(activity) == TabType.TAB_PRINT_PREVIEW);

        assertFalse(browser.isShowing());
        // The preview holds exactly the served bytes of Minutes.gdoc.
        assertEquals("%PDF-1.4 minutes", new String(Files.readAllBytes(previewFile(activity).toPath()), StandardCharsets.UTF_8));
        assertEquals("/Minutes", activity.startPrinting());
    }

    /**
     * Two Google accounts: the user picks one, and the browser offers to switch; switching signs
     * in with the other account and opens a new browser.
     */
    @Test
    public void pickAndSwitchAccounts() {
        MainActivity activity = startMain();
        addAccount(activity, "drive-token");
        addAccount(activity, "bob@example.com", "bob-token");

        tapTile(activity, ContentType2.GDRIVE);
        // Two accounts bring up a chooser first. By the check that follows, item 0 is EMAIL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        DocumentBrowserDialog first = browser();
        assertEquals(EMAIL, AuthSession.getInstance().getSavedEmail(activity, AuthScopes.driveTypeCode()));
        // btn_ext serves as the switch button, and it is shown once an account is signed in.
        Button switchButton = (Button) first.findViewById(R.id.btn_ext);
        assertEquals(View.VISIBLE, switchButton.getVisibility());

        switchButton.performClick();
        idle();
        // The switch opens another chooser, and item 1 is the second account.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        DocumentBrowserDialog second = browser();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertEquals("bob@example.com", AuthSession.getInstance().getSavedEmail(activity, AuthScopes.driveTypeCode()));
        ListView list = (ListView) second.findViewById(R.id.listview);
        waitFor("root listed", () -> hasRow(list, "Minutes"));
    }

    /** Without a network no sign-in starts; without a Google account the user is asked to add one. */
    @Test
    public void signInNeedsNetworkAndAccount() {
        MainActivity activity = startMain();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so that it can be restored for the second half.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tapTile(activity, ContentType2.GDRIVE);
        // With no network, only a login-failure toast appears and no dialog opens.
        assertEquals(activity.getString(R.string.msg_err_mail_login_fail), latestToast());
        assertNull(latestDialog());

        shadowOf(cm).setActiveNetworkInfo(online);
        tapTile(activity, ContentType2.GDRIVE);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // With a network but no Google account, a prompt asks for one and the tab stays on content
        // selection.
        assertEquals(activity.getString(StringResources.msg_no_google_account), shadowOf(prompt).getMessage().toString());
        assertEquals(TabType.TAB_SELECT_CONTENT, currentTab(activity));
    }

    /** A file gone from Drive after the listing: the download fails, the browser stays open. */
    @Test
    public void vanishedFileReportsDownloadFailure() throws Exception {
        MainActivity activity = startMain();
        addAccount(activity, "drive-token");
        tapTile(activity, ContentType2.GDRIVE);
        DocumentBrowserDialog browser = browser();
        ListView list = (ListView) browser.findViewById(R.id.listview);
        waitFor("root listed", () -> hasRow(list, "Minutes"));
        // The file is deleted after the listing, so the row is still there but its download fails.
        new File(drive, "Minutes.gdoc").delete();
        clickRow(list, "Minutes");
        waitFor("the failure", () -> activity.getString(R.string.msg_err_download_file).equals(latestToast()));
        // After the failure the browser stays open, the tab is unchanged and nothing is
        // dispatched.
        assertTrue(browser.isShowing());
        assertEquals(TabType.TAB_SELECT_CONTENT, currentTab(activity));
        assertNull(activity.dispatchIntentType());
    }
}

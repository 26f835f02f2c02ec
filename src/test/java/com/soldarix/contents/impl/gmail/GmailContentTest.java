package com.soldarix.contents.impl.gmail;

import static com.soldarix.contents.impl.ContentFlow.*;
import static com.soldarix.contents.impl.SourceHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.lib.auth.util.AuthConstants;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.tab.TabType;

import hosts.GmailImapHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Gmail against GreenMail on this machine (standing in for imap.gmail.com), signed in with a
 * device account. The IMAP OAuth2 login rests on hidden values (the SASL mechanism, its response,
 * the time-outs), so the job stops at the login: the user is told it failed and the browser closes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // GreenMail's IMAPS server socket needs the JDK's own TLS
public class GmailContentTest {
    static final String EMAIL = "ann@example.com";

    GmailImapHost imap;

    @Before
    public void setUp() throws Exception {
        imap = new GmailImapHost(EMAIL);
    }

    @After
    public void tearDown() {
        AppHost.newProcess();
        imap.close();
    }

    /**
     * Offline, the tile only says the login failed. Online: device account -> mail browser ->
     * IMAP login at GreenMail, which cannot finish -> the login error; OK closes the browser and
     * nothing reaches the preview.
     */
    @Test
    public void loginStopsAtTheHiddenImapLogin() {
        MainActivity activity = startMain();
        AccountManager accounts = AccountManager.get(activity);
        Account account = new Account(EMAIL, AuthConstants.GOOGLE_ACCOUNT_TYPE);
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, AuthConstants.OAUTH2_PREFIX + AuthConstants.MAIL_SCOPE, "mail-token");

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tapTile(activity, ContentType2.EMAIL);
        assertEquals(activity.getString(R.string.msg_err_mail_login_fail), latestToast());
        assertNull(latestDialog());

        shadowOf(cm).setActiveNetworkInfo(online);
        tapTile(activity, ContentType2.EMAIL);
        waitFor("the mail browser", () -> shownDialog(GmailBrowserDialog.class) != null);
        GmailBrowserDialog browser = shownDialog(GmailBrowserDialog.class);
        waitFor("the login error", () -> browser.retryDialog != null && browser.retryDialog.isShowing());
        AlertDialog error = browser.retryDialog;
        assertEquals(activity.getString(R.string.msg_err_mail_login_fail), shadowOf(error).getMessage().toString());
        assertFalse(browser.mailCache.isConnected());
        assertNull("the sign-in progress is gone", browser.loginProgress);

        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(browser.isShowing());
        assertEquals(TabType.TAB_SELECT_CONTENT, currentTab(activity));
        assertNull(activity.dispatchIntentType());
    }
}

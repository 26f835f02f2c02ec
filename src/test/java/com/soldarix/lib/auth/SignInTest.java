/*
 * These tests run the Google sign-in flow under Robolectric. setUp configures the shared
 * AuthSession for Drive scopes and the Google service. Each test then seeds the shadow
 * AccountManager with accounts and tokens, or with none, and starts either GoogleAccountDialog or
 * AuthController. The flow's outcome, a Credential or null, goes to the results list through
 * results::add. Tests that wait for an answer call signIn, which pumps the main looper until that
 * list is filled.
 */
package com.soldarix.lib.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.google.api.client.auth.oauth2.Credential;
import com.soldarix.lib.IdRes;
import com.soldarix.lib.auth.util.AuthConstants;
import com.soldarix.lib.auth.util.AuthScopes;
import com.soldarix.starprint.ShadowNoPlayServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Google sign-in with a device account (AccountManager), and its failure paths. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    static final String EMAIL = "ann@example.com";
    /**
     * The token is stored under this type in signsInWithTheDeviceAccount, and the test expects the
     * dialog to hand it back as the credential's access token.
     */
    static final String TOKEN_TYPE = AuthConstants.OAUTH2_PREFIX + AuthConstants.DRIVE_SCOPE;

    Activity activity;
    AccountManager accounts;
    /**
     * Each callback value is appended here in order. A null entry means the sign-in failed.
     */
    final List<Credential> results = new ArrayList<Credential>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        accounts = AccountManager.get(activity);
        // getInstance returns one shared session, so every test resets its scopes, state and
        // service type here.
        AuthSession.getInstance().configure(AuthScopes.driveTypeCode(), AuthScopes.driveScopes(), AuthSession.STATE_DEFAULT);
        // This matters after withoutPlayServicesTheWebSignInPageOpens, which leaves the session's
        // service type at SERVICE_WEB.
        AuthSession.getInstance().setServiceType(AuthSession.SERVICE_GOOGLE);
    }

    void signIn() throws InterruptedException {
        // The tests start sign-in by building the dialog and calling updateWidth. The outcome
        // arrives through results::add.
        new GoogleAccountDialog(activity, results::add).updateWidth();
        // The loop polls at most 500 times with 10 ms sleeps, about 5 seconds in all, and stops as
        // soon as any result arrives. Each round idles the main looper so posted callbacks run,
        // and the sleep gives other work time between idles. On timeout results stays empty, and
        // the callers' get(0) then throws.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signsInWithTheDeviceAccount() throws Exception {
        Account account = new Account(EMAIL, AuthConstants.GOOGLE_ACCOUNT_TYPE);
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, TOKEN_TYPE, "drive-token");
        signIn();
        assertEquals("drive-token", results.get(0).getAccessToken());
        assertEquals(EMAIL, AuthSession.getInstance().getEmail());
        // The saved email is looked up with the same Drive type code that setUp configured.
        assertEquals(EMAIL, AuthSession.getInstance().getSavedEmail(activity, AuthScopes.driveTypeCode()));
    }

    @Test
    public void noTokenReportsFailure() throws Exception {
        shadowOf(accounts).addAccount(new Account(EMAIL, AuthConstants.GOOGLE_ACCOUNT_TYPE));
        signIn();
        // Exactly one callback is expected, so failure is reported once and not retried into a
        // second entry.
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void noAccountOffersToAddOne() {
        // With no account on the device, nothing needs polling: a single idle is enough for the
        // dialog asking to add an account to appear.
        new GoogleAccountDialog(activity, results::add).updateWidth();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(com.soldarix.lib.StringResources.msg_no_google_account),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    @Config(shadows = ShadowNoPlayServices.class)
    public void withoutPlayServicesTheWebSignInPageOpens() {
        // ShadowNoPlayServices replaces Play Services for this test. The controller is expected to
        // switch the session to SERVICE_WEB and show a dialog whose WebView loads a URL carrying
        // the client id.
        new AuthController(activity, results::add).start(AuthSession.getInstance());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthSession.SERVICE_WEB, AuthSession.getInstance().getServiceType());
        WebView page = ShadowDialog.getLatestDialog().findViewById(IdRes.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("client_id=" + AuthConstants.CLIENT_ID));
    }
}

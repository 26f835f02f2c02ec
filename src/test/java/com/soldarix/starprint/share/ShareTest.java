/*
 * Checks the menu's About, feedback and help entries and the share and vote screens by the intents
 * they start, never by following those intents into other apps. startMain binds the engine before
 * starting the main screen. chosen unwraps a chooser intent to the intent inside it. The @After
 * starts a new process so each test begins clean. The About test reopens the dialog before each
 * line, since its first link click is shown to close it.
 */
package com.soldarix.starprint.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soldarix.starprint.AppHost.menu;
import static com.soldarix.starprint.AppHost.press;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.lib.facebook.LoginDialog;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.AboutDialog;

/**
 * Sharing the app, voting, About, feedback and help, as the menu reaches them. Outside apps
 * (mail, Facebook, Google+, the market) are reached by the intents the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The store page address the share screen must put into the mail text and each social share
     * intent.
     */
    static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=com.soldarix.starprint";

    @After
    public void end() {
        AppHost.newProcess();
    }

    static MainActivity startMain() {
        AppHost.bindEngine();
        return AppHost.startMain().get();
    }

    /**
     * Fails unless the intent is a chooser, then returns the wrapped EXTRA_INTENT so the test can
     * check the mail itself.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aboutShowsTheVersionAndEditionAndLeadsToTheLinksVoteShareAndFeedback() throws Exception {
        MainActivity main = startMain();
        menu(main, R.string.menu_about);
        AboutDialog about = ContentFlow.dialog(AboutDialog.class);
        // The About title shows the app name, version and edition together in one text.
        assertEquals("StarPrint 1.0 (Free)", ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());

        // a link line opens its page
        about.findViewById(R.id.about_line_ivc).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The opened page must equal the first URL span in the link line's text.
        assertEquals(((TextView) about.findViewById(R.id.about_line_ivc)).getUrls()[0].getURL(), page.getDataString());
        assertTrue(!about.isShowing());

        // vote and share open their screens
        menu(main, R.string.menu_about);
        ContentFlow.dialog(AboutDialog.class).findViewById(R.id.about_line_vote).performClick();
        assertEquals(VoteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(main, R.string.menu_about);
        ContentFlow.dialog(AboutDialog.class).findViewById(R.id.about_line_share).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // feedback: a mail with the app's zipped logs
        menu(main, R.string.menu_about);
        ContentFlow.dialog(AboutDialog.class).findViewById(R.id.about_line_feedback).performClick();
        // The feedback mail arrives wrapped in a chooser, with a fixed subject and a body naming
        // the version.
        Intent mail = chosen(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("StarPrint feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Found version: S1.0"));
        // The mail's stream is the path of a zip file. Its entry names are listed and must not be
        // empty; the names are used as the failure message.
        File logs = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        List<String> entries = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(logs)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries()))
                entries.add(entry.getName());
        }
        assertTrue(entries.toString(), !entries.isEmpty());

        // without a network, vote only says so
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(main, R.string.menu_about);
        ContentFlow.dialog(AboutDialog.class).findViewById(R.id.about_line_vote).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.msg_err_no_internet_connection), ContentFlow.latestToast());
    }

    @Test
    public void askAnExpertMailsTheLogsAndHelpOpensTheHelpPage() throws Exception {
        MainActivity main = startMain();
        // the feedback mail (its logs are checked in the About test: the same sendFeedback)
        menu(main, R.string.menu_ask_expert);
        // Ask-an-expert produces the same chooser-wrapped feedback mail, checked here only by its
        // subject.
        Intent mail = chosen(shadowOf(main).getNextStartedActivity());
        assertEquals("StarPrint feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        menu(main, R.string.menu_label_help);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // Help opens the address held in the help_page_url string resource.
        assertEquals(main.getString(R.string.help_page_url), help.getDataString());
    }

    @Test
    public void theShareScreenSharesTheAppsStorePage() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The mail share comes wrapped in a chooser, and its inner text must contain the store
        // page.
        Intent mail = chosen(press(share, R.id.mail_share));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(WEB_PAGE));

        // Facebook, Google+ and Twitter: their apps, or their web share pages
        Intent facebook = press(share, R.id.fb_share);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(WEB_PAGE, facebook.getStringExtra("com.facebook.platform.extra.LINK"));
        Intent plus = press(share, R.id.gplus_share);
        assertEquals("com.google.android.apps.plus", plus.getPackage());
        assertEquals(WEB_PAGE, plus.getStringExtra(Intent.EXTRA_TEXT));
        Intent twitter = press(share, R.id.twitter_share);
        assertEquals("http://twitter.com/share?url=" + WEB_PAGE, twitter.getDataString());

        // The done button finishes the share screen.
        share.findViewById(R.id.done_button).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void theVoteScreenOpensTheMarketPageAndOffersLikeAndPlusOne() {
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class).setup().get();
        vote.findViewById(R.id.btn_vote).performClick();
        Intent market = shadowOf(vote).getNextStartedActivity();
        assertEquals("market://details?id=com.soldarix.starprint", market.getDataString());
        // Voting opens the market page for the app's package and also stores pRDR as true.
        assertTrue((Boolean) SharedPrefs.getDefault(vote, "pRDR", false));

        // Play services are present: the +1 button shows (initialized) instead of the app's own
        assertEquals(View.VISIBLE, vote.findViewById(R.id.plus_one_button).getVisibility());
        assertEquals(View.GONE, vote.findViewById(R.id.plus_one_button_dummy).getVisibility());
        assertEquals("+1", ((TextView) vote.findViewById(R.id.plus_one_button)).getText().toString());

        // Like: the plugin page loads the app's page; when it asks to log in, the login opens
        WebView plugin = (WebView) vote.findViewById(R.id.btn_facebook_like).findViewById(R.id.fb_btn_webview);
        assertTrue(shadowOf(plugin).getLastLoadedUrl().contains("facebook.com"));
        // Calling the web view client with a login address is how the test triggers the plugin
        // page's request to log in; after the looper idles, the login dialog must be showing.
        shadowOf(plugin).getWebViewClient().shouldOverrideUrlLoading(plugin, "https://m.facebook.com/login.php?next=like");
        ContentFlow.idle();
        assertTrue(ContentFlow.dialog(LoginDialog.class).isShowing());
    }
}

package com.soldarix.contents.impl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soldarix.starprint.AppHost.press;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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

/**
 * The community screen, from the menu's Fan page: rate, mail, Facebook (share, Like), Google+
 * (the +1 button, Play services being present; share) and Twitter, each after its press animation.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {
    static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=com.soldarix.starprint";

    @After
    public void end() {
        AppHost.newProcess();
    }

    @Test
    public void fanPageFromTheMenuRatesAndSharesTheApp() {
        AppHost.bindEngine();
        MainActivity main = AppHost.startMain().get();
        AppHost.menu(main, R.string.content_fanpage);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), opened.getComponent().getClassName());
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class, opened).setup().get();

        // rate: the market page, and the app counts as rated
        assertEquals("market://details?id=com.soldarix.starprint", press(community, R.id.btn_review).getDataString());
        assertTrue((Boolean) SharedPrefs.getDefault(community, "pRDR", false));
        Intent mail = (Intent) press(community, R.id.btn_mail_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(WEB_PAGE));
        assertEquals(WEB_PAGE, press(community, R.id.btn_facebook_share).getStringExtra("com.facebook.platform.extra.LINK"));
        // Play services are present: the +1 button shows instead of the app's own fallback
        assertEquals(View.VISIBLE, community.findViewById(R.id.plus_one_button).getVisibility());
        assertEquals(View.GONE, community.findViewById(R.id.btn_google_vote).getVisibility());
        assertEquals("+1", ((TextView) community.findViewById(R.id.plus_one_button)).getText().toString());
        // the Google+ share
        assertEquals(WEB_PAGE, press(community, R.id.btn_gplus_share).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://twitter.com/share?url=" + WEB_PAGE, press(community, R.id.btn_twitter_tweet).getDataString());

        // Like: when the plugin page asks to log in, the login opens
        WebView plugin = (WebView) community.findViewById(R.id.btn_facebook_like).findViewById(R.id.fb_btn_webview);
        shadowOf(plugin).getWebViewClient().shouldOverrideUrlLoading(plugin, "https://m.facebook.com/login.php?next=like");
        ContentFlow.idle();
        assertTrue(ContentFlow.dialog(LoginDialog.class).isShowing());

        community.findViewById(R.id.btn_community_close).performClick();
        assertTrue(community.isFinishing());
    }
}

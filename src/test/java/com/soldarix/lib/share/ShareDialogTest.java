/*
 * Shows a Twitter ShareDialog and checks its title and the share URL loaded into its WebView. The
 * dialog must stay open while other pages load, and close with a thanks toast once the completion
 * page starts loading.
 */
package com.soldarix.lib.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.soldarix.lib.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void twitterShareOpensTheSharePageAndClosesOnTheCompletionPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The link is passed already URL-encoded and must appear unchanged after "url=" in the
        // loaded address.
        ShareDialog dialog = new ShareDialog(activity, ShareDialog.TYPE_TWITTER, "http%3A%2F%2Fstore.invalid%2Fapp");
        dialog.show();

        assertEquals("Share on Twitter", ((TextView) dialog.findViewById(IdRes.share_title)).getText().toString());
        assertEquals("https://twitter.com/share?url=http%3A%2F%2Fstore.invalid%2Fapp",
                shadowOf(dialog.webView).getLastLoadedUrl());

        // The WebView client's onPageStarted is called directly; a login page must leave the
        // dialog open.
        shadowOf(dialog.webView).getWebViewClient().onPageStarted(dialog.webView, "https://twitter.com/login", null);
        assertTrue(dialog.isShowing());
        shadowOf(dialog.webView).getWebViewClient().onPageStarted(dialog.webView,
                "https://twitter.com/intent/tweet/complete?id=1", null);
        assertFalse(dialog.isShowing());
        assertEquals("Shared. Thank you!", ShadowToast.getTextOfLatestToast());
    }
}

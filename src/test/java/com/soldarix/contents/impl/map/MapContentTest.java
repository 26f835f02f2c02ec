/*
 * Drives the map tile with Robolectric: tapping it opens MapDialog, whose WebView load state turns
 * the Print button on or off, and the current store type decides whether a ServiceConfirmDialog
 * comes first. Nothing is fetched or drawn under Robolectric, so the tests call the WebView's
 * chrome and view clients by hand. StoreProducts.currentStore is static and shared by both tests,
 * so the second test changes it and the @After method sets it back.
 */
package com.soldarix.contents.impl.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;
import com.soldarix.starprint.dialog.ServiceConfirmDialog;
import com.soldarix.starprint.tab.TabType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapContentTest {

    /**
     * Runs after each test, so the store type set in the consent test does not reach later tests,
     * which expect GOOGLE_PLAY to skip the consent dialog.
     */
    @After
    public void storeBack() {
        StoreProducts.currentStore = StoreType.GOOGLE_PLAY;
    }

    @Test
    public void mapLoadsAndStopsAtTheCapture() throws Exception {
        MainActivity activity = ContentFlow.startMain();

        // Google Play builds take the service consent as given
        ContentFlow.tapTile(activity, ContentType2.MAP);
        MapDialog map = (MapDialog) ShadowDialog.getLatestDialog();
        WebView web = (WebView) map.findViewById(R.id.webView);
        assertEquals("https://www.google.com/maps?hl=en", shadowOf(web).getLastLoadedUrl());
        // Before any progress report, Print starts disabled.
        assertFalse(map.findViewById(R.id.btn_print_webpage).isEnabled());

        // the page reports it has loaded: Print is on
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(map.findViewById(R.id.btn_print_webpage).isEnabled());

        // Print hides the map controls and, a second later, captures. The page is never drawn
        // here (content height 0), so no capture starts.
        map.findViewById(R.id.btn_print_webpage).performClick();
        ContentFlow.idle();
        // The map controls are hidden by loading a javascript: URL into the same WebView, which is
        // why the last loaded URL changes.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        // Real time is slept past the one-second delay, then the looper is idled so the delayed
        // capture step runs; with a content height of 0 it starts nothing and captureTask stays
        // null.
        Thread.sleep(1100);
        ContentFlow.idle();
        assertNull(map.captureTask);
        assertTrue(map.isShowing());
        // The dispatch intent still names the select-content tab and carries no type, so nothing
        // went to the preview.
        assertEquals(TabType.TAB_SELECT_CONTENT, activity.dispatchIntent().getTabId());
        assertNull(activity.dispatchIntentType());
    }

    @Test
    public void consentIsAskedUntilGivenAndAFailedLoadCannotPrint() {
        MainActivity activity = ContentFlow.startMain();
        // With this store type the tile asks for consent before opening the map.
        StoreProducts.currentStore = StoreType.KDDI_AU;

        ContentFlow.tapTile(activity, ContentType2.MAP);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ServiceConfirmDialog && consent.isShowing());
        consent.findViewById(R.id.cancel).performClick();
        // Cancel leaves the consent as the latest dialog, so no MapDialog was opened.
        assertTrue(ShadowDialog.getLatestDialog() == consent);

        ContentFlow.tapTile(activity, ContentType2.MAP);
        consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ServiceConfirmDialog);
        // OK records the consent and opens MapDialog in its place.
        consent.findViewById(R.id.ok).performClick();
        MapDialog map = (MapDialog) ShadowDialog.getLatestDialog();
        map.findViewById(R.id.btn_cancel).performClick();

        // once given, the map opens straight away
        ContentFlow.tapTile(activity, ContentType2.MAP);
        map = (MapDialog) ShadowDialog.getLatestDialog();
        assertTrue(map.isShowing());

        // no network: the load fails and Print stays off
        WebView web = (WebView) map.findViewById(R.id.webView);
        // The view client is driven directly, a start followed by a host-lookup error, as a device
        // without network would report it.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://www.google.com/maps?hl=en", null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED",
                "https://www.google.com/maps?hl=en");
        // An error during the load keeps Print disabled, unlike the progress of 100 in the first
        // test.
        assertFalse(map.findViewById(R.id.btn_print_webpage).isEnabled());
    }
}

/*
 * Exercises the web tile: WebPageDialog holds a WebView whose client callbacks the tests fire by
 * hand, as Robolectric fetches and draws nothing. Print is enabled only after a successful load
 * report. The bookmark button reads BrowserProvider under the "browser" authority and lists only
 * rows marked as bookmarks, while text typed in the address field that is not a URL goes to the
 * search engine string from resources. A page that asks for the location while loading gets an
 * AlertDialog, and its answer goes back through the callback.
 */
package com.soldarix.contents.impl.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.tab.TabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageContentTest {

    /** The browser's bookmarks table: one bookmark and one history row. */
    public static class BrowserProvider extends ContentFlow.ReadOnlyProvider {
        /**
         * Set by a test before it registers the provider; each row follows the column order title,
         * url, favicon, bookmark, and the default is no rows.
         */
        static Object[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection and selection are ignored: every row in rows comes back, and the app does
            // its own filtering.
            MatrixCursor cursor = new MatrixCursor(new String[]{"title", "url", "favicon", "bookmark"});
            for (Object[] row : rows)
                cursor.addRow(row);
            return cursor;
        }
    }

    @Test
    public void bookmarkedPageLoadsAndStopsAtTheCapture() {
        MainActivity activity = ContentFlow.startMain();
        BrowserProvider.rows = new Object[][]{
                {"Visited", "http://127.0.0.1:8080/visited.html", null, 0},
                {"Recipes", "http://127.0.0.1:8080/recipes.html", null, 1}};
        // Registered under "browser" so the app's bookmark query resolves here.
        Robolectric.setupContentProvider(BrowserProvider.class, "browser");

        ContentFlow.tapTile(activity, ContentType2.WEB);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof WebPageDialog);
        // Print starts disabled until the page reports a load.
        assertFalse(page.findViewById(R.id.btn_print_webpage).isEnabled());

        WebView web = (WebView) page.findViewById(R.id.webview);
        // Fires the start and finish callbacks for the first page as if it had loaded.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();

        page.findViewById(R.id.btn_bookmark).performClick();
        Dialog bookmarks = ShadowDialog.getLatestDialog();
        ListView list = (ListView) bookmarks.findViewById(R.id.lst_bookmark);
        // Two rows were supplied but only the one with bookmark 1 is listed; the list fills in
        // after the dialog opens, so the test waits.
        ContentFlow.waitFor("the bookmarks", () -> list.getAdapter().getCount() == 1);
        // Picking row 0 loads its URL into the page's WebView, closes the list and fills the
        // address field.
        list.performItemClick(null, 0, 0);
        ContentFlow.idle();

        assertFalse(bookmarks.isShowing());
        assertEquals("http://127.0.0.1:8080/recipes.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://127.0.0.1:8080/recipes.html", ((EditText) page.findViewById(R.id.url_edittext)).getText().toString());
        // the WebView reports the load (it fetches and draws nothing under Robolectric)
        assertEquals(activity.getString(R.string.app_name) + "@http://127.0.0.1:8080/recipes.html",
                ((TextView) page.findViewById(R.id.url_link)).getText().toString());
        // After the reported load of the bookmarked page, Print is enabled.
        assertTrue(page.findViewById(R.id.btn_print_webpage).isEnabled());

        // The page is never drawn here: its content height stays 0, so Print does nothing
        page.findViewById(R.id.btn_print_webpage).performClick();
        // Print does nothing with a content height of 0: the dialog stays open and the activity
        // stays on the select-content tab with no intent type.
        ContentFlow.idle();
        assertTrue(page.isShowing());
        assertEquals(TabType.TAB_SELECT_CONTENT, activity.dispatchIntent().getTabId());
        assertNull(activity.dispatchIntentType());
    }

    @Test
    public void aPageThatFailsToLoadCannotBePrinted() {
        MainActivity activity = ContentFlow.startMain();
        ContentFlow.tapTile(activity, ContentType2.WEB);
        Dialog page = ShadowDialog.getLatestDialog();
        WebView web = (WebView) page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = "http://127.0.0.1:9/";
        // The order follows a failed load, start then error then finish; the finish after the
        // error must not enable Print.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
        client.onPageFinished(web, url);
        assertFalse(page.findViewById(R.id.btn_print_webpage).isEnabled());
    }

    /** A loading page that asks for the device's location gets the prompt, and its answer. */
    @Test
    public void aLoadingPageAsksForTheLocation() {
        MainActivity activity = ContentFlow.startMain();
        ContentFlow.tapTile(activity, ContentType2.WEB);
        Dialog page = ShadowDialog.getLatestDialog();
        WebView web = (WebView) page.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        // The location prompt arrives while progress is below 100, so the page is still loading.
        client.onProgressChanged(web, 50);
        boolean[] granted = {false};
        // The callback stores the allow flag it receives, so granted[0] shows what the app passed
        // back.
        client.onGeolocationPermissionsShowPrompt("http://127.0.0.1:8080", (origin, allow, retain) -> granted[0] = allow);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt != null && prompt.isShowing());
        // The positive button grants; idling lets the click handler run before the check.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ContentFlow.idle();
        assertTrue(granted[0]);
    }

    @Test
    public void noBookmarksAndTypedWordsGoToTheSearch() {
        MainActivity activity = ContentFlow.startMain();
        ContentFlow.tapTile(activity, ContentType2.WEB);
        Dialog page = ShadowDialog.getLatestDialog();

        // no browser serves bookmarks (current devices): a notice, and the list closes
        page.findViewById(R.id.btn_bookmark).performClick();
        // No provider is registered in this test, so the bookmark query has nothing to read; the
        // list dialog opens and then closes by itself.
        Dialog bookmarks = ShadowDialog.getLatestDialog();
        ContentFlow.waitFor("the bookmark list to close", () -> !bookmarks.isShowing());
        assertEquals(activity.getString(R.string.msg_no_bookmark), ShadowToast.getTextOfLatestToast());

        // words typed in the address field go to the search engine
        ((EditText) page.findViewById(R.id.url_edittext)).setText("banana bread");
        // "banana bread" is not a URL, so Go appends it URL-encoded, the space as +, to the search
        // engine prefix.
        page.findViewById(R.id.btn_go).performClick();
        assertEquals(activity.getString(R.string.web_url_search_engine) + "banana+bread",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

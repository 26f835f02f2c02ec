/*
 * These tests check how the Like button switches between its progress, plugin and error views.
 * setUp loads a plugin for an example href and takes the WebViewClient and the last loaded URL
 * from the WebView shadow. It then reports page start, which shows the progress view. The tests
 * call the client's page callbacks themselves and advance the main looper clock to let delayed
 * work run.
 */
package com.soldarix.lib.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldarix.lib.IdRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The Facebook Like button: the plugin page shows once loaded, a page that never loads shows the error. */
@RunWith(RobolectricTestRunner.class)
public class LikeButtonTest {
    FBButton button;
    WebView web;
    WebViewClient page; // the WebView's callbacks, driven by hand: nothing is fetched here
    String url;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new FBButton(activity);
        PluginParams params = new PluginParams();
        params.href = "https://example.com/starprint";
        // loadPlugin must accept params that carry only an href, or no URL is loaded for the tests
        // to use.
        assertTrue(button.loadPlugin(params));
        web = button.findViewById(IdRes.fb_btn_webview);
        page = shadowOf(web).getWebViewClient();
        url = shadowOf(web).getLastLoadedUrl();
        page.onPageStarted(web, url, null);
    }

    /**
     * Returns the visibility of the button's child view with the given id.
     */
    int shown(int id) {
        return button.findViewById(id).getVisibility();
    }

    @Test
    public void loadedPluginIsShown() {
        assertEquals(View.VISIBLE, shown(IdRes.fb_btn_progress));
        page.onPageFinished(web, url);
        // Advancing the clock by 1500 ms runs any work the button posted within that window. After
        // that the WebView is visible and the progress view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, shown(IdRes.fb_btn_webview));
        assertEquals(View.GONE, shown(IdRes.fb_btn_progress));
    }

    @Test
    public void pageThatTimesOutShowsTheError() {
        // The load is started again after the 1000 ms timeout is set. The clock then moves exactly
        // 1000 ms before onPageFinished, so the late finish still leaves the error view showing
        // and the WebView hidden.
        button.setWebLoadTimeout(1000);
        page.onPageStarted(web, url, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        page.onPageFinished(web, url);
        assertEquals(View.VISIBLE, shown(IdRes.fb_btn_error));
        assertEquals(View.GONE, shown(IdRes.fb_btn_webview));
    }
}

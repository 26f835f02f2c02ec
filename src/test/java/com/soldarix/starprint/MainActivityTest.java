package com.soldarix.starprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.soldarix.core.intent_api.ApiConstants;
import com.soldarix.lib.view.swipe_tab.CustomViewPager;
import com.soldarix.starprint.billing.StoreActivity;
import com.soldarix.starprint.notifier.NotifierActivity;
import com.soldarix.starprint.notifier.gcm.GcmMessageHandlerService;
import com.soldarix.starprint.tab.BaseTab;
import com.soldarix.starprint.tab.TabListAdapter;
import com.soldarix.starprint.tab.TabType;

/**
 * The start: App and MainActivity as Android starts them, with the engine's service in the
 * process. The app's own engine key is refused by the engine's licence check; the tests that need
 * the started session begin behind that check (the app's PrintingManager connects with an empty
 * key first, which the engine accepts by its own rule).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void endProcess() {
        // Later tests of the engine client get their own client, not this test's.
        AppHost.newProcess();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView)
            into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    private static BaseTab currentTab(MainActivity activity) {
        CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.pager);
        return ((TabListAdapter) pager.getAdapter()).getTabAt(pager.getCurrentItem());
    }

    private static boolean loading(Activity activity) {
        return activity.findViewById(R.id.main_progress_layout).getVisibility() == View.VISIBLE;
    }

    /** The session behind the licence check, started by the given intent (null: the launcher). */
    private static MainActivity startBehindTheCheck(Intent intent) throws InterruptedException {
        AppHost.connectEmptyKey();
        ActivityController<MainActivity> controller = intent == null
                ? Robolectric.buildActivity(MainActivity.class)
                : Robolectric.buildActivity(MainActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void startsTheMainScreenWhileTheEngineRefusesTheAppsKey() throws Exception {
        AppHost.bindEngine();
        MainActivity activity = AppHost.startMain().get();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getApplication() instanceof com.soldarix.starprint.view.App);

        // action bar with its buttons, and the three tabs in their pager
        View actionBar = activity.findViewById(R.id.actionBar);
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) actionBar.findViewById(R.id.app_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notifierButton).getVisibility());
        CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.pager);
        List<String> titles = new ArrayList<String>();
        for (BaseTab tab : ((TabListAdapter) pager.getAdapter()).getTabs())
            titles.add(tab.getTabTitle());
        assertEquals(List.of(activity.getString(R.string.tab_select_content),
                activity.getString(R.string.tab_print_preview), activity.getString(R.string.tab_history)), titles);
        assertEquals(TabType.TAB_SELECT_CONTENT, currentTab(activity).getTabId());

        // The licence gate gates only full-feature builds: in-app billing passes it at once.
        assertTrue(activity.isLicensed());
        // The engine refused the key: the code only logs it, so the loading layout stays over the
        // tabs, and the app keeps running.
        assertFalse(activity.printingManager.isConnectedPrintingService());
        assertTrue(loading(activity));
        assertFalse(activity.isFinishing());

        // The menu opens from the action bar with its entries; About opens the about dialog.
        AppHost.tap(activity.findViewById(R.id.menuButton));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        List<String> entries = texts(menu.getContentView(), new ArrayList<String>());
        assertEquals(List.of(activity.getString(R.string.menu_ask_expert), activity.getString(R.string.menu_label_help),
                activity.getString(R.string.content_fanpage), activity.getString(R.string.menu_about)), entries);
        View about = null;
        for (View v : menu.getContentView().getTouchables())
            if (texts(v, new ArrayList<String>()).contains(activity.getString(R.string.menu_about)))
                about = v;
        about.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void behindTheCheckTheLauncherShowsTheContentTilesAndTheAdPlaceholder() throws Exception {
        MainActivity activity = startBehindTheCheck(null);
        waitFor(() -> !loading(activity));
        assertTrue(activity.printingManager.isConnectedPrintingService());

        // the select-content tab: its tiles, and the app's own ad strip once the ad networks
        // (stand-ins that load nothing) have reported their failures
        BaseTab tab = currentTab(activity);
        assertEquals(TabType.TAB_SELECT_CONTENT, tab.getTabId());
        assertTrue(texts(tab, new ArrayList<String>()).containsAll(List.of("Photos", "Documents", "Camera")));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LinearLayout ads = (LinearLayout) tab.findViewById(R.id.adsview);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
        View placeholder = ads.getChildAt(0);
        assertTrue(texts(placeholder, new ArrayList<String>()).contains(activity.getString(R.string.app_name)));
        // tapping it opens the store
        placeholder.performClick();
        assertEquals(StoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity activity = startBehindTheCheck(null);
        waitFor(() -> !loading(activity));
        String hint = activity.getString(R.string.msg_press_again_to_exit);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // after the two seconds a single press only warns again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // a second press within them ends the app
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dispatchesEachIntentTypeAsItsHandlerSays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // share an image: the pager is held on the print preview tab
        File image = new File(app.getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity shared = startBehindTheCheck(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image)));
        waitFor(() -> currentTab(shared).getTabId() == TabType.TAB_PRINT_PREVIEW);
        CustomViewPager pager = (CustomViewPager) shared.findViewById(R.id.pager);
        int held = pager.getCurrentItem();
        pager.setCurrentItem(held - 1);
        assertEquals(held, pager.getCurrentItem());
        assertFalse(shared.isFinishing());

        // a share with nothing in it goes on as the launcher, with a notice
        MainActivity empty = startBehindTheCheck(new Intent(Intent.ACTION_SEND));
        waitFor(() -> !loading(empty));
        assertEquals(app.getString(R.string.msg_err_fail_to_get_share_content_data), ShadowToast.getTextOfLatestToast());
        assertEquals(TabType.TAB_SELECT_CONTENT, currentTab(empty).getTabId());
        assertFalse(empty.isFinishing());

        // printer selection from an app that is neither signed like this one nor has a key:
        // refused
        MainActivity select = startBehindTheCheck(new Intent(ApiConstants.ACTION_SELECT_PRINTER));
        waitFor(select::isFinishing);
        assertEquals(ApiConstants.STATUS_AUTH_FAILED, shadowOf(select).getResultCode());

        // an action no handler takes
        MainActivity unknown = startBehindTheCheck(new Intent(Intent.ACTION_EDIT));
        waitFor(unknown::isFinishing);
        assertEquals(ApiConstants.STATUS_NO_HANDLER, shadowOf(unknown).getResultCode());
    }

    @Test
    public void withoutTheEngineServiceTheLauncherAndShareWarnAndPrintRequestsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String warning = app.getString(R.string.msg_err_connect_printing_service);
        AppHost.bindEngine();
        shadowOf(app).declareActionUnbindable("vn.soldarix.apf.core.CONNECT_PRINTING_SERVICE");

        MainActivity launcher = AppHost.startMain().get();
        waitFor(() -> warning.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(launcher.isFinishing());

        ShadowToast.reset();
        MainActivity share = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SEND)).setup().get();
        waitFor(() -> warning.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isFinishing());

        MainActivity preview = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApiConstants.ACTION_PRINT_PREVIEW, Uri.parse("http://127.0.0.1/page"))).setup().get();
        waitFor(preview::isFinishing);
        // IntentResultListener's code for "no printing service"
        assertEquals(3, shadowOf(preview).getResultCode());
    }

    @Test
    public void aPushMessageLightsTheNotifierDotAndTheNotifierOpens() throws Exception {
        AppHost.bindEngine();
        MainActivity activity = AppHost.startMain().get();
        View dot = activity.findViewById(R.id.txtCounter);
        assertEquals(View.GONE, dot.getVisibility());

        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender")
                .putExtra("gcm_cmd", "2").putExtra("gcm_m_ttl", "News").putExtra("gcm_m_txt", "Read+more")
                .putExtra("gcm_target", "http%3A%2F%2F127.0.0.1%2Fnews").putExtra("gcm_lang_code_flag", "not-in");
        Robolectric.buildService(GcmMessageHandlerService.class, message).create().startCommand(0, 1);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        AppHost.tap(activity.findViewById(R.id.notifierButton));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NotifierActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

package com.soldarix.starprint.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmDialog;
import com.soldarix.starprint.tab.BaseTab;
import com.soldarix.starprint.tab.TabType;

/**
 * The store as the app opens it. The billing stand-in sells nothing: a purchase fails, a restore
 * finds nothing, and the store closes with "not premium".
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @After
    public void endProcess() {
        AppHost.newProcess();
    }

    /** The main screen behind the engine's licence check (empty key), its ad strip shown. */
    static MainActivity startMain() throws InterruptedException {
        AppHost.connectEmptyKey();
        MainActivity main = AppHost.startMain().get();
        ContentFlow.waitFor("the start", () -> main.findViewById(R.id.main_progress_layout).getVisibility() != View.VISIBLE);
        return main;
    }

    static StoreActivity open(Intent intent) {
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        ContentFlow.idle();
        return store;
    }

    static View row(StoreActivity store, int position) {
        ListView list = (ListView) store.findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void nothingCanBeBoughtOrRestoredAndTheStoreClosesWithTheResult() {
        // the store as the ad strip opens it (that the strip opens it is MainActivityTest's)
        StoreActivity store = open(new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class));

        // one product, its price as the market reports it (the stand-in reports none), a Buy button
        ListView list = (ListView) store.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = row(store, 0);
        assertEquals(store.getString(R.string.label_pack_premium), ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(store.getString(R.string.label_check_price), ((TextView) row.findViewById(R.id.price)).getText().toString());
        TextView buy = (TextView) row.findViewById(R.id.layoutTextPurchase);
        assertEquals(store.getString(R.string.btn_buy), buy.getText().toString());

        // buying: the market answers "item unavailable"
        buy.performClick();
        ContentFlow.idle();
        assertEquals(store.getString(R.string.msg_purchase_fail), ContentFlow.latestToast());
        assertEquals(store.getString(R.string.btn_buy), ((TextView) row(store, 0).findViewById(R.id.layoutTextPurchase)).getText().toString());

        // restoring, after the question: nothing to restore
        store.findViewById(R.id.restore).performClick();
        ContentFlow.idle();
        ConfirmDialog question = ContentFlow.dialog(ConfirmDialog.class);
        assertTrue(question.isShowing());
        question.findViewById(R.id.ok).performClick();
        ContentFlow.idle();
        assertEquals(store.getString(R.string.msg_restore_fail), ContentFlow.latestToast());

        // back closes the store with its result
        store.onBackPressed();
        assertTrue(store.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertFalse(shadowOf(store).getResultIntent().getBooleanExtra("sp.photo_editor.is_premium", true));
    }

    @Test
    public void removeWatermarkOpensTheStoreForThePreviewAfterTheUpgradeQuestion() throws Exception {
        MainActivity main = startMain();
        main.selectContentTab(false);
        BaseTab preview = null;
        for (BaseTab tab : ((com.soldarix.starprint.tab.TabListAdapter) ((android.support.v4.view.ViewPager) main
                .findViewById(R.id.pager)).getAdapter()).getTabs())
            if (tab.getTabId() == TabType.TAB_PRINT_PREVIEW)
                preview = tab;
        View link = preview.findViewById(R.id.tv_remove_watermark);

        // OK: the store opens and will tell the preview what was bought when it closes (the
        // question's text and Cancel are SelectDriverDialogTest's)
        link.performClick();
        ContentFlow.idle();
        ContentFlow.dialog(ConfirmDialog.class).findViewById(R.id.ok).performClick();
        StoreActivity store = open(shadowOf(main).getNextStartedActivity());
        StoreView view = (StoreView) ((android.view.ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(view.storeListener);
        store.findViewById(R.id.back).performClick();
        assertTrue(store.isFinishing());
    }
}

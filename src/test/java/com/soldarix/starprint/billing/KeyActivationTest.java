package com.soldarix.starprint.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.lib.views.GroupEditText;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.KeyActivationDialog;

import hosts.LicenceHost;

/**
 * The licence key: key entry unlocks after three taps on the store title within 5 s; the key
 * dialog takes exactly 20 characters; the licence server (its stand-in) refuses, so no key is
 * activated. (That LicenceManager itself records nothing on a refusal is LicenceManagerTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class KeyActivationTest {

    static StoreActivity openStore() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)).setup().get();
        ContentFlow.idle();
        return store;
    }

    static View footer(StoreActivity store) {
        return (View) store.findViewById(R.id.purchase).getParent();
    }

    static void type(GroupEditText field, String key) {
        for (int group = 0; group * 5 < key.length(); group++)
            ((EditText) field.getChildAt(group * 2)).setText(key.substring(group * 5, Math.min(key.length(), group * 5 + 5)));
    }

    @Test
    public void threeTitleTapsWithinFiveSecondsUnlockKeyEntry() {
        StoreActivity store = openStore();
        View title = store.findViewById(R.id.layout_title_store);
        assertEquals(View.GONE, footer(store).getVisibility());

        // two taps, then the 5 s run out: counting starts again
        title.performClick();
        title.performClick();
        ShadowLooper.idleMainLooper(5100, java.util.concurrent.TimeUnit.MILLISECONDS);
        title.performClick();
        assertEquals(View.GONE, footer(store).getVisibility());
        title.performClick();
        assertEquals(View.GONE, footer(store).getVisibility());
        // the third tap within the window unlocks key entry, and restore is off meanwhile
        title.performClick();
        assertEquals(View.VISIBLE, footer(store).getVisibility());
        assertFalse(store.findViewById(R.id.restore).isEnabled());
        assertEquals(store.getString(R.string.key_licence_layout_activate),
                ((Button) store.findViewById(R.id.purchase)).getText().toString());
    }

    @Test
    public void aTwentyCharacterKeyGoesToTheLicenceServerWhichRefusesIt() throws Exception {
        StoreActivity store = openStore();
        View title = store.findViewById(R.id.layout_title_store);
        for (int i = 0; i < 3; i++)
            title.performClick();
        store.findViewById(R.id.purchase).performClick();
        ContentFlow.idle();
        KeyActivationDialog dialog = ContentFlow.dialog(KeyActivationDialog.class);
        assertTrue(dialog.isShowing());
        GroupEditText field = (GroupEditText) dialog.findViewById(R.id.edit_text);
        View ok = dialog.findViewById(R.id.ok);

        // OK only at exactly 20 characters
        assertFalse(ok.isEnabled());
        type(field, "ABCDE12345FGHIJ6789");
        assertFalse(ok.isEnabled());
        type(field, "ABCDE12345FGHIJ67890");
        assertEquals("ABCDE12345FGHIJ67890", field.getText());
        assertTrue(ok.isEnabled());

        // OK: the dialog -> ActivationTask -> KeyActivationHandler -> LicenceManager -> the server
        LicenceHost server = new LicenceHost(0);
        String setting = System.getProperty("starprint.licence.url");
        System.setProperty("starprint.licence.url", server.url());
        try {
            ok.performClick();
            assertFalse(dialog.isShowing());
            ContentFlow.waitFor("the activation's result", () -> store.getString(R.string.key_licence_activate_fail)
                    .equals(ContentFlow.latestToast()));
            assertTrue(server.refused() > 0);
        } finally {
            if (setting == null)
                System.clearProperty("starprint.licence.url");
            else
                System.setProperty("starprint.licence.url", setting);
            server.stop();
        }
        // the app keeps nothing: no activated flag, the store still offers activation, key entry hidden again
        assertFalse((Boolean) SharedPrefs.getDefault(store, StoreView.ACTIVATED_FLAG_KEY, false));
        assertEquals(store.getString(R.string.key_licence_layout_activate),
                ((Button) store.findViewById(R.id.purchase)).getText().toString());
        assertEquals(View.GONE, footer(store).getVisibility());
        assertTrue(store.findViewById(R.id.restore).isEnabled());
    }
}

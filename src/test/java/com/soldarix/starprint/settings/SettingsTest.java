/*
 * Checks the settings screen under two store types by setting StoreProducts.currentStore before
 * the app starts. The @After sets the store type back to GOOGLE_PLAY and starts a new process, so
 * the next test sees the default store type and fresh state. otherBuildsShowNoSettings asserts
 * that default before building the screen. The first test starts the main screen, waits until its
 * progress layout is hidden, then inspects the activities the screen started.
 */
package com.soldarix.starprint.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;

/**
 * The settings: on KDDI au builds the first start opens them and the menu has them; they hold the
 * push switch (off until the user turns it on there) and the default maps. Other builds show none.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void googlePlayBuild() {
        StoreProducts.currentStore = StoreType.GOOGLE_PLAY;
        AppHost.newProcess();
    }

    /**
     * Collects the Preference items from the screen's list adapter in list order. A missing
     * adapter gives an empty list, which is how the default-store test sees no settings.
     */
    static List<Preference> preferences(SettingsActivity settings) {
        ListAdapter adapter = ((ListView) settings.findViewById(android.R.id.list)).getAdapter();
        List<Preference> list = new ArrayList<Preference>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            list.add((Preference) adapter.getItem(i));
        return list;
    }

    @Test
    public void onAuBuildsTheFirstStartOpensTheSettingsAndTheirPushSwitchTurnsPushOn() throws Exception {
        StoreProducts.currentStore = StoreType.KDDI_AU;
        AppHost.connectEmptyKey();
        MainActivity main = AppHost.startMain().get();
        // The start counts as done once the progress layout is no longer visible; only then has
        // the main screen started the settings activity on this first start.
        ContentFlow.waitFor("the start", () -> main.findViewById(R.id.main_progress_layout).getVisibility() != View.VISIBLE);
        ContentFlow.idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        // push stays off on au builds until the user turns it on
        assertFalse(SettingsPreferences.isPushEnabled(main));

        // the menu has the settings too
        AppHost.menu(main, R.string.menu_label_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Builds the settings screen from the intent the main screen sent, so it starts the way
        // the app would start it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        assertEquals(main.getString(R.string.menu_label_settings), settings.getTitle().toString());
        CheckBoxPreference push = (CheckBoxPreference) settings.findPreference("pref_enable_push_msg");
        ListPreference maps = (ListPreference) settings.findPreference("pref_mapsDefault");
        assertTrue(preferences(settings).contains(push));
        assertTrue(preferences(settings).contains(maps));
        assertFalse(push.isChecked());

        // the push switch, tapped in the list
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        // The push row is clicked through the list at its adapter position, so the switch toggles
        // the way a tap toggles it, and the stored push flag follows.
        int at = preferences(settings).indexOf(push);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        assertTrue(push.isChecked());
        assertTrue(SettingsPreferences.isPushEnabled(settings));
        // the maps choice
        maps.setValue(maps.getEntryValues()[1].toString());
        assertEquals(maps.getEntryValues()[1].toString(), SettingsPreferences.getMapsDefault(settings));

        settings.findViewById(R.id.btn_cancel).performClick();
        assertTrue(settings.isFinishing());

        // the first-start opening happens once
        AppHost.connectEmptyKey();
        MainActivity again = AppHost.startMain().get();
        ContentFlow.waitFor("the second start", () -> again.findViewById(R.id.main_progress_layout).getVisibility() != View.VISIBLE);
        ContentFlow.idle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void otherBuildsShowNoSettings() {
        assertEquals(StoreType.GOOGLE_PLAY, StoreProducts.currentStore);
        // Under the default store type, the screen has no preference rows and no push preference
        // at all.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(preferences(settings).isEmpty());
        assertNull(settings.findPreference("pref_enable_push_msg"));
    }
}

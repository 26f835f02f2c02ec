package com.soldarix.starprint.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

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

    static List<Preference> preferences(SettingsActivity settings) {
        ListAdapter adapter = ((ListView) settings.findViewById(android.R.id.list)).getAdapter();
        List<Preference> list = new ArrayList<Preference>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            list.add((Preference) adapter.getItem(i));
        return list;
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ContentFlow.idle();
    }

    static View menuEntry(View content, String title) {
        for (View v : content.getTouchables())
            if (v instanceof TextView ? title.equals(((TextView) v).getText().toString())
                    : v instanceof ViewGroup && hasText((ViewGroup) v, title))
                return v;
        return null;
    }

    static boolean hasText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString()))
                return true;
            if (child instanceof ViewGroup && hasText((ViewGroup) child, text))
                return true;
        }
        return false;
    }

    @Test
    public void onAuBuildsTheFirstStartOpensTheSettingsAndTheirPushSwitchTurnsPushOn() throws Exception {
        StoreProducts.currentStore = StoreType.KDDI_AU;
        AppHost.connectEmptyKey();
        MainActivity main = AppHost.startMain().get();
        ContentFlow.waitFor("the start", () -> main.findViewById(R.id.main_progress_layout).getVisibility() != View.VISIBLE);
        ContentFlow.idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        // push stays off on au builds until the user turns it on
        assertFalse(SettingsPreferences.isPushEnabled(main));

        // the menu has the settings too
        tap(main.findViewById(R.id.menuButton));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View entry = menuEntry(menu.getContentView(), main.getString(R.string.menu_label_settings));
        entry.performClick();
        ContentFlow.idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        assertEquals(main.getString(R.string.menu_label_settings), settings.getTitle().toString());
        CheckBoxPreference push = (CheckBoxPreference) settings.findPreference("pref_enable_push_msg");
        ListPreference maps = (ListPreference) settings.findPreference("pref_mapsDefault");
        assertTrue(preferences(settings).contains(push));
        assertTrue(preferences(settings).contains(maps));
        assertFalse(push.isChecked());

        // the push switch, tapped in the list
        ListView list = (ListView) settings.findViewById(android.R.id.list);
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
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(preferences(settings).isEmpty());
        assertNull(settings.findPreference("pref_enable_push_msg"));
    }
}

package com.soldarix.contents.impl;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.tab.TabType;

import org.robolectric.shadows.ShadowDialog;

/**
 * Beside ContentFlow, for the document, Drive and Gmail tests: the tab the app is on, the rows of
 * the browsers' lists (found and tapped by their text), and the dialogs shown.
 */
public final class SourceHost {
    private SourceHost() {
    }

    /** The tab the app is on. */
    public static TabType currentTab(MainActivity activity) {
        return activity.dispatchIntent().getTabId();
    }

    /** Clicks the row of a list whose texts contain the text. */
    public static void clickRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (hasText(row, text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                ContentFlow.idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    public static boolean hasRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (hasText(list.getAdapter().getView(i, null, list), text))
                return true;
        return false;
    }

    /** The first TextView under the view whose text is the text. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The last shown dialog of the class, or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (type.isInstance(dialog))
                found = type.cast(dialog);
        return found;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}

package com.soldarix.contents.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.lib.IdRes;

import com.soldarix.contents.model.ContentAdapter;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.tab.TabType;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/**
 * What the content tests share: the app started as the launcher starts it, a tile of the
 * select-content tab tapped, the main looper run until a task delivers, and the file the preview
 * tab is handed.
 */
public final class ContentFlow {
    private ContentFlow() {
    }

    public static MainActivity startMain() {
        AppHost.bindEngine();
        return AppHost.startMain().get();
    }

    /** Taps the tile of the given source on the select-content tab, as a user does. */
    public static void tapTile(MainActivity activity, ContentType2 type) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        ContentAdapter adapter = (ContentAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).type == type) {
                grid.performItemClick(adapter.getView(i, null, grid), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no tile for " + type);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long wallEnd = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > wallEnd)
                throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null)
            return null;
        if (toast.getView() == null)
            return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(IdRes.toast_message)).getText().toString();
    }

    /** The preview tab is showing and is handed an existing file: returns it. */
    public static File previewFile(MainActivity activity) {
        assertEquals(TabType.TAB_PRINT_PREVIEW, activity.dispatchIntent().getTabId());
        String path = activity.dispatchIntentType();
        assertTrue("preview file: " + path, path != null && new File(path).isFile());
        return new File(path);
    }
}

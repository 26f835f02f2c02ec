package com.soldarix.contents.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;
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
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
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
        long wallEnd = System.currentTimeMillis() + 30000;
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

    /** The last dialog of the given class that was shown. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (type.isInstance(dialogs.get(i)))
                return type.cast(dialogs.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " was shown");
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

    /**
     * A device's content provider that the app only reads: the test's provider gives the rows
     * (query); it takes no writes and names no type.
     */
    public abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

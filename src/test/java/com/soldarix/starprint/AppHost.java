package com.soldarix.starprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.soldarix.core.print.PrinterStateListener;
import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.printactivity.BasePrintActivity;

import cmn.NativeLibraryDir;
import vn.soldarix.apf.core.CorePrintingService;
import vn.soldarix.apf.sdk.PrintServiceClient;

/**
 * Android's part for the app's tests and the launcher: the engine's service runs in the app's
 * process and answers binds with its onBind binder; MainActivity starts as the launcher starts it.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * The app's CONNECT_PRINTING_SERVICE bind reaches the in-process service; the key the app
     * sends is checked by the engine afterwards, as on a device (the app's own key is refused).
     */
    public static CorePrintingService bindEngine() {
        newProcess();
        NativeLibraryDir.install(RuntimeEnvironment.getApplication());
        CorePrintingService service = Robolectric.buildService(CorePrintingService.class).create().get();
        bind(service, new Intent("vn.soldarix.apf.core.CONNECT_PRINTING_SERVICE"));
        return service;
    }

    /**
     * Also answers BIND_PRINTING_SERVICE for a client that sends an empty key, which the engine
     * accepts by its own rule: tests of the printing screens begin behind the licence check this way.
     */
    public static CorePrintingService bindEngineForEmptyKey() {
        CorePrintingService service = bindEngine();
        Application app = RuntimeEnvironment.getApplication();
        bind(service, new Intent("vn.soldarix.apf.core.BIND_PRINTING_SERVICE").putExtra("0100", "")
                .putExtra("0102", app.getPackageName()));
        return service;
    }

    /**
     * Begins behind the licence check: the app's PrintingManager connects with an empty key (the
     * engine accepts it by its own rule) and loads its printers before MainActivity starts; the
     * app's own connect then finds the service connected and goes on with the start.
     */
    public static void connectEmptyKey() throws InterruptedException {
        bindEngineForEmptyKey();
        final CountDownLatch loaded = new CountDownLatch(1);
        PrintingManager.getInstance(RuntimeEnvironment.getApplication()).connectPrintService("", null, false,
                new PrinterStateListener() {
                    public void onActiveChanged(boolean connected) {
                    }

                    public void onReset() {
                        loaded.countDown();
                    }
                });
        for (int i = 0; i < 600 && !loaded.await(50, TimeUnit.MILLISECONDS); i++)
            shadowOf(Looper.getMainLooper()).idle();
        if (loaded.getCount() != 0)
            throw new IllegalStateException("the engine did not accept the empty key");
    }

    /**
     * Each test is a new start of the app's process, as on a device: the process-wide singletons
     * (which keep the first Application they were given, or the previous test's folders) start
     * afresh: PrintingManager, the engine client and its key, the count of live activities, the
     * engine's own managers and queue, the app's DB helper cache and the rating popup.
     */
    public static void newProcess() {
        try {
            vn.soldarix.apf.core.queue.QueueManager.release();
        } catch (Throwable ignored) {
        }
        try {
            reset(PrintingManager.class, "mInstance");
            reset(PrintServiceClient.class, "instance");
            reset(PrintServiceClient.class, "token");
            reset(vn.soldarix.apf.sdk.ApfManager.class, "instance");
            reset(vn.soldarix.apf.core.job.PrintManager.class, "instance");
            reset(vn.soldarix.apf.core.job.MimeHelper.class, "instance");
            reset(vn.soldarix.apf.core.printer.PrinterManager.class, "instance");
            reset(vn.soldarix.apf.core.queue.QueueManager.class, "instance");
            reset(com.soldarix.lib.db.BaseDao.class, "mDbHelpers");
            reset(com.soldarix.starprint.history.RatingPopup.class, "popup");
            Field count = BasePrintActivity.class.getDeclaredField("activeCount");
            count.setAccessible(true);
            count.setInt(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reset(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static void bind(CorePrintingService service, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, CorePrintingService.class);
        intent.setComponent(component);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
    }

    /** Starts MainActivity as the launcher does and lets the main looper run. */
    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A finger's tap (down, up) on the view; the main looper then runs. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view, or one under it, shows exactly this text. */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Opens the main menu and taps the entry with this title. */
    public static void menu(MainActivity main, int title) {
        tap(main.findViewById(R.id.menuButton));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (View entry : menu.getContentView().getTouchables())
            if (hasText(entry, main.getString(title))) {
                entry.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no menu entry " + main.getString(title));
    }

    /** A share button: its press animation plays, then the share starts. */
    public static Intent press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }
}

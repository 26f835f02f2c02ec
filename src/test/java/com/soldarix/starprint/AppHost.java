package com.soldarix.starprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vn.soldarix.apf.core.CorePrintingService;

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
        Application app = RuntimeEnvironment.getApplication();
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
}

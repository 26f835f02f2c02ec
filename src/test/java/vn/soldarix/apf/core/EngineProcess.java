package vn.soldarix.apf.core;

import java.lang.reflect.Field;

import vn.soldarix.apf.core.job.MimeHelper;
import vn.soldarix.apf.core.job.PrintManager;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.core.queue.QueueManager;

/**
 * A test stands for a fresh start of the app's process. Robolectric gives each test a new
 * Application but keeps the engine's singletons, which would go on using the first test's
 * context (its files, databases and preferences); they go here, as they do with the process.
 */
public final class EngineProcess {
    private EngineProcess() {
    }

    public static void restart() throws Exception {
        for (Class<?> c : new Class<?>[] {PrintManager.class, MimeHelper.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PrinterManager.instance = null;
        QueueManager.release();
    }
}

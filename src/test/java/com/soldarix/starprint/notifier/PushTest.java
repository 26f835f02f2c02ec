package com.soldarix.starprint.notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.notifier.gcm.GcmRegistrationIntentService;
import com.soldarix.starprint.settings.SettingsPreferences;
import com.soldarix.starprint.ShadowNoPlayServices;

import hosts.PushHost;

/**
 * Push: the app registers with the push server (the stand-in, setting starprint.push.url) through
 * GCM on a phone with Play services, through ADM on an Amazon device (which has no Play services);
 * messages come in through the ADM handler, are kept in app_notifier.db and notified; the inbox
 * opens from the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static final String ADM_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    static final String ADM_RECEIVE = "com.amazon.device.messaging.intent.RECEIVE";

    PushHost host;
    Application app;
    String setting;

    @Before
    public void pushServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a new process (the database helpers BaseDao keeps for the whole process start afresh)
        AppHost.newProcess();
        host = new PushHost(0);
        setting = System.getProperty("starprint.push.url");
        System.setProperty("starprint.push.url", host.url());
    }

    @After
    public void stop() {
        host.stop();
        if (setting == null)
            System.clearProperty("starprint.push.url");
        else
            System.setProperty("starprint.push.url", setting);
        AppHost.newProcess();
    }

    /**
     * Runs the ADM handler service for every intent the app's ADM receiver handed it, as Android
     * does, until it has handled them and stopped itself.
     */
    void runAdmHandler() {
        runStarted(ADMMessageHandler.class);
    }

    /** Runs the app's service of this class for every intent it was started with, until it stopped itself. */
    <T extends Service> void runStarted(Class<T> type) {
        ContentFlow.idle();
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService())
            if (type.getName().equals(started.getComponent().getClassName())) {
                ServiceController<T> service = Robolectric.buildService(type, started).create().startCommand(0, 1);
                ContentFlow.waitFor("the " + type.getSimpleName(), () -> shadowOf(service.get()).isStoppedBySelf());
                // stopped: Android destroys it, which ends its worker thread
                service.destroy();
            }
    }

    /** What ADM delivers: a broadcast to the app's ADM receiver. */
    void admBroadcast(String action, Bundle extras) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtras(extras));
        runAdmHandler();
    }

    static Bundle message(String command, String title, String text, String target, String version, String langFlag, String langList) {
        Bundle data = new Bundle();
        data.putString("gcm_cmd", command);
        data.putString("gcm_m_ttl", Uri.encode(title));
        data.putString("gcm_m_txt", Uri.encode(text));
        if (target != null)
            data.putString("gcm_target", Uri.encode(target));
        if (version != null)
            data.putString("gcm_ver", version);
        if (langFlag != null)
            data.putString("gcm_lang_code_flag", langFlag);
        if (langList != null)
            data.putString("gcm_lang_code_list", Uri.encode(langList));
        return data;
    }

    /** Delivers a message through ADM, one second after the previous one (messages are keyed by time). */
    void receive(Bundle data) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        admBroadcast(ADM_RECEIVE, data);
    }

    List<PushMessage> stored() {
        return new NotifierDatabase(app).loadAll();
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Starts the app, runs the push service it started and checks the registration the app then
     * posts: the id the channel's stand-in gave (kept in its preferences), the market and the channel.
     */
    <T extends Service> Map<String, String> registrationAtStart(Class<T> pushService, String standIn, String idKey,
            String market, String framework) throws Exception {
        AppHost.bindEngine();
        AppHost.startMain();
        runStarted(pushService);
        ContentFlow.waitFor("the registration", () -> host.posts().size() == 1
                && !"".equals(SharedPrefs.getDefault(app, PushNotifier.dfInfoKey, "")));
        Map<String, String> registration = host.posts().get(0);
        String id = app.getSharedPreferences(standIn, Context.MODE_PRIVATE).getString(idKey, null);
        assertNotNull(id);
        assertEquals("reg", registration.get("action"));
        assertEquals(id, registration.get("reg_id"));
        assertEquals(market, registration.get("market"));
        assertEquals(framework, registration.get("framework_type"));
        return registration;
    }

    @Test
    public void onAPhoneTheStartRegistersThroughGcm() throws Exception {
        // Play services: GcmRegistrationIntentService gets a GCM token and the app posts it
        registrationAtStart(GcmRegistrationIntentService.class, "gms_iid_standin", "token", "google", "GCM");
    }

    @Test
    @Config(shadows = ShadowNoPlayServices.class)
    public void onAnAmazonDeviceTheStartRegistersWithThePushServerOnce() throws Exception {
        ShadowBuild.setManufacturer("Amazon");
        // ADM answers with a registration id, which the app posts to its push server
        Map<String, String> registration = registrationAtStart(ADMMessageHandler.class, "adm_standin", "registration_id",
                "amazon", "ADM");
        assertEquals("1.0", registration.get("a_version"));
        assertEquals("en", registration.get("dv_lc"));
        assertEquals("StarPrint", registration.get("app_name"));

        // the next start finds this id already sent for this version: nothing is posted
        AppHost.bindEngine();
        AppHost.startMain();
        runAdmHandler();
        Thread.sleep(200);
        assertEquals(1, host.posts().size());

        // ADM reports the device unregistered: the app tells its server
        Bundle unregistered = new Bundle();
        unregistered.putString("unregistered", registration.get("reg_id"));
        admBroadcast(ADM_REGISTRATION, unregistered);
        ContentFlow.waitFor("the unregistration", () -> host.posts().size() == 2);
        assertEquals("unreg", host.posts().get(1).get("action"));
        assertEquals(registration.get("reg_id"), host.posts().get(1).get("reg_id"));
        assertEquals("amazon", host.posts().get(1).get("market"));
    }

    @Test
    public void aLinkMessageIsKeptAndNotifiedAndTheInboxOpensFromTheNotificationAtIt() throws Exception {
        AppHost.bindEngine();
        AppHost.startMain();
        receive(message("2", "News", "Read more", "127.0.0.1/news", null, "not-in", null));
        assertEquals(1, stored().size());
        for (int i = 1; i <= 7; i++)
            receive(message("2", "Tip " + i, "Tip number " + i, "http://127.0.0.1/tips", null, "not-in", null));
        // kept in app_notifier.db, newest first, with one notification each
        List<PushMessage> messages = stored();
        assertEquals(8, messages.size());
        assertEquals("Tip 7", messages.get(0).title);
        assertEquals("News", messages.get(7).title);
        assertEquals("http://127.0.0.1/news", messages.get(7).target);
        assertEquals(8, notifications().size());
        Notification news = null;
        for (Notification n : notifications())
            if ("News".equals(shadowOf(n).getContentTitle().toString()))
                news = n;
        assertEquals("Read more", shadowOf(news).getContentText().toString());
        // each notification opens the inbox at its own message
        for (Notification n : notifications())
            if ("Tip 7".equals(shadowOf(n).getContentTitle().toString()))
                assertEquals(messages.get(0).receivedAt, shadowOf(n.contentIntent).getSavedIntent().getLongExtra("notification_id", -1));

        // tapping the notification opens the app, which opens the inbox at that message
        Intent tapped = shadowOf(news.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        Intent inboxIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(NotifierActivity.class.getName(), inboxIntent.getComponent().getClassName());
        assertTrue(main.isFinishing());
        NotifierActivity inbox = Robolectric.buildActivity(NotifierActivity.class, inboxIntent).setup().get();
        ContentFlow.idle();
        ListView list = (ListView) inbox.findViewById(R.id.listNotification);
        assertEquals(8, list.getCount());
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertTrue(list.getLastVisiblePosition() == 7);
        View row = list.getChildAt(7 - list.getFirstVisiblePosition());
        assertEquals("News", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Read more", ((TextView) row.findViewById(R.id.txtContent)).getText().toString());

        // the message opens its link
        list.performItemClick(row, 7, 7);
        Intent link = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/news", link.getDataString());

        // swiping it away deletes it and its notification
        swipe(list, row);
        assertEquals(7, list.getCount());
        assertEquals(7, stored().size());
        assertEquals("Tip 1", stored().get(6).title);
        assertEquals(7, notifications().size());
        assertTrue(inbox.findViewById(R.id.btnClearMessage).isEnabled());

        // clear all
        inbox.findViewById(R.id.btnClearMessage).performClick();
        assertEquals(0, list.getCount());
        assertEquals(0, stored().size());
        assertEquals(0, notifications().size());
        assertFalse(inbox.findViewById(R.id.btnClearMessage).isEnabled());

        // the action bar's notifier button closes the inbox
        View button = inbox.findViewById(R.id.notifierButton);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ContentFlow.idle();
        assertTrue(inbox.isFinishing());
    }

    static void swipe(ListView list, View row) {
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        float y = at[1] + row.getHeight() / 2f;
        float x = at[0] + 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x + i * list.getWidth() / 14f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x + 10 * list.getWidth() / 14f, y, 0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void onlyUpdateAndLinkCommandsInThePhonesLanguageAreKept() throws Exception {
        AppHost.bindEngine();
        AppHost.startMain();
        // commands: 3 is none of update (1) and link (2); an update for this version or an older one
        // is not news; a link without a target has nothing to open
        receive(message("3", "Three", "x", "http://127.0.0.1/", null, "not-in", null));
        receive(message("1", "Same", "x", null, "1.0", "not-in", null));
        receive(message("2", "NoTarget", "x", null, null, "not-in", null));
        receive(message("x", "NoCommand", "x", "http://127.0.0.1/", null, "not-in", null));
        assertEquals(0, stored().size());
        assertEquals(0, notifications().size());
        // an update to a newer version is kept with the market page as its action
        receive(message("1", "Update", "Version 2.0 is out", null, "2.0", "not-in", null));
        assertEquals(1, stored().size());
        assertEquals(1, stored().get(0).command);

        // languages: another language, or a list of several, is not shown on an English phone
        receive(message("2", "French", "x", "http://127.0.0.1/", null, "in", "fr"));
        receive(message("2", "Both", "x", "http://127.0.0.1/", null, "in", "en,fr"));
        receive(message("2", "NoFlag", "x", "http://127.0.0.1/", null, null, null));
        assertEquals(1, stored().size());
        receive(message("2", "English", "x", "http://127.0.0.1/", null, "in", "EN"));
        assertEquals(2, stored().size());
        assertEquals("English", stored().get(0).title);

        // with push messages switched off in the settings, nothing is kept
        SettingsPreferences.setPushEnabled(app, false);
        receive(message("2", "Off", "x", "http://127.0.0.1/", null, "not-in", null));
        assertEquals(2, stored().size());
        assertEquals(2, notifications().size());
    }
}

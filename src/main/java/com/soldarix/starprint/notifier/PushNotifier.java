/*
 * Registers the device for push messages with a remote server and turns incoming push bundles into
 * stored, displayed notifications. registerPush picks a channel and a provider from the current
 * store. For an ADM id it already has, it hands a multipart form post to RegisterThread, whose
 * success writes a hash that later calls compare to skip repeat posts. showNotification parses a
 * bundle into a PushMessage, filters it by the push setting, language and command, and saves it
 * through NotifierDatabase. It then posts a notification whose id is kept in preferences under the
 * message's receive time, so cancelNotification can remove it. launchAction rebuilds the same link
 * or update action from a message and starts its intent.
 */
package com.soldarix.starprint.notifier;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.amazon.device.messaging.ADM;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.security2.StringCompressor;
import com.soldarix.lib.util.DisplayUtils;
import com.soldarix.lib.util.Md5Util;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.MarketLink;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.notifier.gcm.GcmRegistrationIntentService;
import com.soldarix.starprint.settings.SettingsPreferences;
import vn.soldarix.security.util.PreferenceHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

public final class PushNotifier {

    /**
     * Package-visible so RegisterThread and UnregisterThread log under the same tag.
     */
    static final String logTag = PushNotifier.class.getSimpleName();

    /**
     * Preference key for the registration hash; registerPush reads the same key through the
     * literal "df_info", so the two must stay equal.
     */
    public static final String dfInfoKey = "df_info";

    /**
     * Separates form parts in postMultipart; it must match the boundary named in the Content-Type
     * header and must not occur inside any value.
     */
    private static final String boundary = "apf_gcm_agent";
    private static final String boundaryPrefix = "--";
    private static final String lineBreak = "\r\n";

    /**
     * Returns early when no store is set, since the switch on the store below would throw on null.
     */
    public static void registerPush(final Context context) {
        if (StoreProducts.currentStore == null) {
            return;
        }

        boolean isNotifyAvailable = false;
        String admRegistrationId = null;

        PushChannel pushChannel = detectPushService(context);
        switch (pushChannel) {
            case GCM:
                // Starts the registration service and leaves isNotifyAvailable false, so the
                // server post at the end of this method runs only in the ADM case.
                context.startService(new Intent(context, GcmRegistrationIntentService.class));
                break;

            case ADM:
                try {
                    ADM adm = new ADM(context);
                    admRegistrationId = adm.getRegistrationId();
                    // An empty id means the device is not yet registered, so startRegister is
                    // requested and this pass posts nothing, having no id to send.
                    if (TextUtils.isEmpty(admRegistrationId)) {
                        isNotifyAvailable = false;
                        adm.startRegister();
                    } else {
                        isNotifyAvailable = true;
                        LogUtil.logDebug(logTag, "ADM already registered with id = " + admRegistrationId);
                    }
                } catch (Exception e) {
                    isNotifyAvailable = false;
                    LogUtil.logError(logTag, "ADM not supported on device");
                }
                break;
        }

        PushProvider currentProvider = null;
        // Stores other than these three leave currentProvider null.
        switch (StoreProducts.currentStore) {
            case GOOGLE_PLAY:
                currentProvider = PushProvider.google;
                break;

            case AMAZON:
                currentProvider = PushProvider.amazon;
                break;
            case KDDI_AU:
                currentProvider = PushProvider.au;
                break;
        }

        if (isNotifyAvailable) {
            // The stored value is md5 of the registration id plus the version name, written by
            // RegisterThread only after a successful post. A match means this id and app version
            // are already registered, so a new id or an app update triggers a fresh post.
            String currentRegId = (String) SharedPrefs.getDefault(context, "df_info", "");
            String expectedRegId = Md5Util.md5(admRegistrationId + com.soldarix.lib.util.AppUtils.getVersionName(context));
            if (!"".equals(currentRegId) && (currentRegId.equals(expectedRegId))) {
                LogUtil.logDebug(logTag, "Skip register with APF server ...");
            } else {
                LogUtil.logDebug(logTag, "Continue register with APF server ...");

                sendRegistration(context, currentProvider, pushChannel, admRegistrationId);
            }
        }
    }

    /**
     * Prefers Google Play services; only when they are unavailable does it probe for the ADM class
     * by reflection, returning NONE when neither is present.
     */
    private static PushChannel detectPushService(Context context) {
        PushChannel push = PushChannel.NONE;

        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            LogUtil.logInfo(logTag, "GooglePlay support detected");
            push = PushChannel.GCM;
        } else {
            // check ADM
            try {
                // Class.forName throws ClassNotFoundException when the ADM library is absent, and
                // the catch below turns that into NONE.
                Class.forName("com.amazon.device.messaging.ADM");
                LogUtil.logInfo(logTag, "ADM support detected");
                push = PushChannel.ADM;
            } catch (Exception e) {
                LogUtil.logError(logTag, "ADM not supported on device");
                LogUtil.logInfo(logTag, "Not support push message");
            }
        }
        return push;
    }

    /**
     * Posts on a background thread and ignores the outcome; an UNKNOWN provider or an empty id
     * sends nothing.
     */
    public static void sendUnregistration(Context context, PushProvider provider, String regId) {
        if ((PushProvider.UNKNOWN != provider) && !TextUtils.isEmpty(regId)) {
            String[][] params = {
                    {"action", RegistrationEvent.unreg.name()},
                    {"reg_id", regId},
                    {"dv_id", AppUtils.getDeviceId2(context)},
                    {"market", provider.name()},
                    {"app_name", "StarPrint"}
            };
            new UnregisterThread(params).start();
        }
    }

    /**
     * Validates its inputs and saves the id under "reg_id" before posting, whether or not the post
     * later succeeds. It then hands the form fields to RegisterThread, so the network call stays
     * off the caller's thread.
     */
    public static void sendRegistration(Context context, PushProvider provider,
                                        PushChannel pushChannel, String regId) {
        if (PushProvider.UNKNOWN != provider && PushChannel.NONE != pushChannel && !TextUtils.isEmpty(regId)) {
            final String appVer = com.soldarix.lib.util.AppUtils.getVersionName(context);
            SharedPrefs.putDefault(context, "reg_id", regId);
            // Each row is a name/value pair that postMultipart writes as one form part;
            // framework_type carries the channel name, GCM or ADM.
            String[][] params = {
                    {"action", RegistrationEvent.reg.name()},
                    {"reg_id", regId},
                    {"a_version", appVer},
                    {"dv_id", AppUtils.getDeviceId2(context)},
                    {"dv_lc", DisplayUtils.getLanguage(context)},
                    {"market", provider.name()},
                    {"app_name", "StarPrint"},
                    {"framework_type", pushChannel.name()}
            };
            new RegisterThread(params, regId, appVer, context).start();
        }
    }

    /**
     * Blocks on the network; callers here run it on RegisterThread or UnregisterThread. Returns
     * true only when the whole response body was read. A null url, null params or no rows give
     * false without connecting, and an error status makes getInputStream throw, which the outer
     * catch turns into false.
     */
    static boolean postMultipart(String serverUrl, String[][] params) {
        boolean result = false;
        if (null == serverUrl || null == params || 0 == params.length) {
            return false;
        }

        HttpURLConnection connection = null;
        OutputStreamWriter out = null;
        try {
            // The setting starprint.push.url points the post at another server; the given
            // address is the default.
            String address = System.getProperty("starprint.push.url");
            connection = (HttpURLConnection) new URL(address != null ? address : StringCompressor.
                    decompress(serverUrl)).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // a fixed Content-Length.
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", "APF Agent");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setRequestProperty("Accept", "application/json");

            BufferedOutputStream bos = new BufferedOutputStream(connection.getOutputStream());
            out = new OutputStreamWriter(bos);

            // Builds the whole body first. For the row {"action","reg"} the text is
            // --apf_gcm_agent, CRLF, the Content-Disposition and Content-Type lines, a blank line,
            // reg, CRLF, and then --apf_gcm_agent again, which opens the next part.
            StringBuffer the_buffer = new StringBuffer();
            the_buffer.append(boundaryPrefix);
            the_buffer.append(boundary);

            // Each row needs at least two entries; values are written as they are, without
            // escaping.
            for (String[] param : params) {
                the_buffer.append(lineBreak)
                        .append("Content-Disposition: form-data; name=\"")
                        .append(param[0])
                        .append("\"")
                        .append(lineBreak)
                        .append("Content-Type: ")
                        .append("text/plain")
                        .append(lineBreak)
                        .append(lineBreak)
                        .append(param[1])
                        .append(lineBreak)
                        .append(boundaryPrefix)
                        .append(boundary);
            }
            // The trailing "--" after the last boundary closes the multipart body.
            out.write(the_buffer.append(boundaryPrefix).toString());
            out.flush();

            BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
            try {
                StringBuilder resp = new StringBuilder();
                BufferedReader response = new BufferedReader(new InputStreamReader(bis));
                String readLine = null;
                // The body is read to the end only to log it; its content does not affect the
                // result.
                while ((readLine = response.readLine()) != null) {
                    resp.append(readLine);
                }
                LogUtil.logDebug(logTag, "Server respond: " + resp.toString());
                result = true;
            } catch (IOException e) {
                LogUtil.logError(logTag, "IOException: can not read respond from server");
            } finally {
                bis.close();
            }
            out.close();
        } catch (Exception e) {
            LogUtil.logError(logTag, "Fail to send request!"
                    + e.getMessage());
        } finally {
            connection.disconnect();
        }
        return result;
    }

    public static int getNotificationFlag(Context context) {
        // Returns 8 when nothing is stored; the cast assumes the value was saved as an int, as
        // setNotificationFlag does.
        Object def = SharedPrefs.getDefault(context, "notification", 8);
        return (Integer) def;
    }

    public static void setNotificationFlag(Context context, int flag) {
        SharedPrefs.putDefault(context, "notification", flag);
    }

    /**
     * Looks up the notification id that showNotification stored under the message's receive time,
     * drops that entry and cancels the notification. The value -1 marks that no id was stored, so
     * nothing is cancelled.
     */
    public static void cancelNotification(Context c, long inputTime) {
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        String prefHiddenKey = String.valueOf(inputTime);
        int notificationId = PreferenceHelper.readInt(c, ".notification", prefHiddenKey, -1);
        PreferenceHelper.remove(c, ".notification", prefHiddenKey);
        if (notificationId != -1) {
            manager.cancel(notificationId);
        }
    }

    /**
     * Every check that fails returns before the save, so a rejected message is neither stored nor
     * shown. The save and the flag reset come before the notification is posted.
     */
    public static void showNotification(Context c, Bundle bundle) {
        final String phoneLanguage = DisplayUtils.getLanguage(c);

        if (!SettingsPreferences.isPushEnabled(c)) {
            LogUtil.logInfo(logTag, "Skipped push message due to setting value (disable)!");
            return;
        }

        PushMessage message = parseMessage(bundle);
        if (null == message) {
            LogUtil.logInfo(logTag, "Can not parse server notification data!");
            return;
        }

        // resolve locale rule information
        String langSet = resolveLanguage(c, bundle);
        // An absent language flag yields an empty set, which fails this test unless the phone
        // language is also empty. The "not-in" flag returns the device language itself, so it
        // passes. Any list is compared as one whole string, ignoring case.
        if (!langSet.equalsIgnoreCase(phoneLanguage)) {
            return;
        }

        PushAction action = null;
        // Command 2 builds a link action and command 1 an update action; any other command leaves
        // action null, so the message is neither saved nor shown.
        switch (message.command) {
            case 2:
                action = buildLinkAction(message);
                break;

            case 1:
                action = buildUpdateAction(c, message);
                break;
        }

        // An update message for a version that is not newer than the installed one also arrives
        // here as null.
        if (null == action) {
            return; // we should not show the notification to users
        }

        NotifierDatabase repo = new NotifierDatabase(c);
        if (!repo.save(message)) {
            LogUtil.logError(logTag, "Insert notification to DB fail.");
            return;
        }

        // Storing a message resets the notification flag to 0.
        setNotificationFlag(c, 0);

        // fire property changed event
        new NotifierRegistry().firePropertyChange();

        // The content text is the message text, via action.title; tapping the notification opens
        // MainActivity, not action.intent.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(c).setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(message.title)
                        .setContentText(action.title)
                        .setAutoCancel(true);

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(c, MainActivity.class);
        // The extra is the receive time, which is also the preference key that cancelNotification
        // needs.
        resultIntent.putExtra("notification_id", message.receivedAt);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is receivedAt cut to an int. Messages with different receive times
        // therefore usually get their own PendingIntent, and FLAG_UPDATE_CURRENT does not
        // overwrite an earlier message's extra.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                c,
                (int) message.receivedAt,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        builder.setContentIntent(resultPendingIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time cut to an int; it is stored under the receive time so
        // cancelNotification can find it later.
        int mNotificationId = (int) System.currentTimeMillis();
        mNotifyMgr.notify(mNotificationId, builder.getNotification());
        PreferenceHelper.writeInt(c, ".notification", String.valueOf(message.receivedAt), mNotificationId);

    }

    /**
     * Returns null for an empty bundle or for a gcm_cmd that is missing or not an integer. Other
     * fields are URL-decoded one by one, and a missing or bad value leaves only that field null;
     * for example "50%25+off" decodes to "50% off".
     */
    private static PushMessage parseMessage(Bundle data) {
        if (null == data || data.isEmpty()) {
            return null;
        }

        int command = 0;
        try {
            command = Integer.parseInt(data.getString("gcm_cmd"));
        } catch (Exception e) {
            return null;
        }
        PushMessage message = new PushMessage();
        message.command = command;

        try {
            message.text = URLDecoder.decode(data.getString("gcm_m_txt"), "UTF-8");
        } catch (Exception e) {
        }
        try {
            message.title = URLDecoder.decode(data.getString("gcm_m_ttl"), "UTF-8");
        } catch (Exception e) {
        }
        try {
            message.target = URLDecoder.decode(data.getString("gcm_target"), "UTF-8");
        } catch (Exception e) {
        }
        try {
            message.version = URLDecoder.decode(data.getString("gcm_ver"), "UTF-8");
        } catch (Exception e) {
        }
        return message;
    }

    /**
     * Returns the trimmed language set. The flag "not-in" gives the device language and any other
     * non-empty flag gives the decoded gcm_lang_code_list. A missing flag, or a list that cannot
     * be decoded, gives an empty string.
     */
    private static String resolveLanguage(Context context, Bundle data) {
        String languageSet = "";

        String langFlag = null;
        if (data != null && !data.isEmpty()) {
            try {
                langFlag = URLDecoder.decode(data.getString("gcm_lang_code_flag"), "UTF-8");
            } catch (Exception e) {
            }
            if (langFlag != null && langFlag.length() != 0) {
                if (langFlag.equals("not-in")) {
                    languageSet = DisplayUtils.getLanguage(context);
                } else {
                    try {
                        languageSet = URLDecoder.decode(data.getString("gcm_lang_code_list"),
                                "UTF-8");
                    } catch (Exception e) {
                    }
                }
            }
        }

        return languageSet.trim();
    }

    /**
     * Returns an action only when the installed version name is older than message.version. The
     * action keeps a null intent when no market link can be built, so it may still be shown, but
     * launchAction will start nothing.
     */
    private static PushAction buildUpdateAction(Context c, PushMessage message) {
        // check for update
        String currentVersion = null;
        try {
            final String packageName = c.getPackageName();
            PackageInfo packageInfo = c.getPackageManager().
                    getPackageInfo(packageName, 0);
            currentVersion = packageInfo.versionName;
        } catch (Exception e) {
            LogUtil.logError(logTag, e);
        }

        LogUtil.logInfo(logTag, String.format(Locale.US,
                "Current version: %s, latest version: %s",
                currentVersion,
                message.version));

        if (AppUtils.isOlderVersion(currentVersion, message.version)) {

            PushAction action = new PushAction();
            action.title = message.text;

            MarketLink marketLink = MarketLink.forCurrentApp(c);
            if (marketLink == null) {
                LogUtil.logError(logTag, "Cannot build market info object!");
            } else {
                action.intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the intent start from a non-activity context such as a service.
                action.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                action.intent.setData(Uri.parse(marketLink.marketUrl));
            }

            return action;
        } else {
            return null;
        }
    }

    private static PushAction buildLinkAction(PushMessage message) {
        PushAction action = null;
        if (null != message) {
            // validate target
            if (null == message.target || 0 == message.target.length()) {
                LogUtil.logError(logTag, "Target link is empty!");
            } else {
                // validate target
                if (TextUtils.isEmpty(Uri.parse(message.target).getScheme())) {
                    message.target = "http://" + message.target;
                }

                action = new PushAction();
                action.title = message.text;

                action.intent = new Intent(Intent.ACTION_VIEW);
                action.intent.setData(Uri.parse(message.target));
                action.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return action;
    }

    /**
     * Rebuilds the action from the message instead of reusing a stored one, so an update message
     * starts nothing once the installed version has caught up. A null action or null intent is
     * ignored.
     */
    public static void launchAction(Context c, PushMessage pushMessage) {
        if (null == pushMessage) {
            return;
        }

        PushAction claculatedAction = null;

        switch (pushMessage.command) {
            case 2:
                claculatedAction = buildLinkAction(pushMessage);
                break;

            case 1:
                claculatedAction = buildUpdateAction(c, pushMessage);
                break;
        }

        if (null != claculatedAction && null != claculatedAction.intent) {
            c.startActivity(claculatedAction.intent);
        }
    }

    public static void initPushService(Context context) {
        com.google.android.a.d.c(context);
    }
}

/*
 * Static helpers used across the app: cancelling an AsyncTask, sharing a message to social
 * networks, opening the store page, filling app-name placeholders, reading a device id, comparing
 * dotted versions and preparing a feedback email. Each share method first tries the network's own
 * route, then a browser share URL through shareViaWebIntent, and if that throws, an in-app
 * ShareDialog. The feedback path runs from sendFeedback to zipAppLogs, which clears the log
 * directory, asks the print service to write its log there and zips it with the app logs. It then
 * calls buildFeedbackBody, which describes the device and the selected printer, and hands
 * everything to the library email helper. No state is kept between calls, and the store type is
 * read from the static StoreProducts.currentStore.
 */
package com.soldarix.starprint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.billing.model.PurchaseMode;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.share.FacebookShare;
import com.soldarix.lib.share.GooglePlusShare;
import com.soldarix.lib.share.ShareDialog;
import com.soldarix.lib.share.ShareTargetResolver;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.lib.util.ZipHelper;
import com.soldarix.lib.util.ZipSource;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.billing.InAppBillingStore;
import com.soldarix.starprint.billing.MarketLink;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.PrintDevice;
import vn.soldarix.apf.sdk.PrintServiceClient;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Returns false for a null task or one already FINISHED; otherwise cancel(true) may interrupt
     * the worker thread, and the result says whether the cancel took effect.
     */
    public static boolean cancelTask(AsyncTask<?, ?, ?> task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            return task.cancel(true);
        }
        return false;
    }

    /**
     * Tracking happens before any share attempt, so it is recorded even when every route fails; a
     * false result from the feed dialog (request code 8) sends the message to the browser route as
     * channel 1.
     */
    public static void shareToFacebook(final Activity activity, final String shareMsgEmail, final ShareDialog linkDialog) {
        Analytics.trackShare(activity, "Facebook");

        final String appID = "YOUR_FACEBOOK_APP_ID";
        final String appLink = null;
        final String fromApp = null;
        final String apiPath = null;
        final String shareTitle = null;
        final String shareMessage = shareMsgEmail;
        final String shareUrl = null;

        boolean success = FacebookShare.startFeedDialog(activity, 8, appID, appLink, fromApp, apiPath, shareTitle, shareMessage, shareUrl);
        if (!success) {
            shareViaWebIntent(activity, 1, shareMsgEmail, linkDialog);
        }
    }

    public static void shareToGooglePlus(final Activity activity, final String shareMsgEmail, final ShareDialog linkDialog) {
        Analytics.trackShare(activity, "GPlus");

        // Request code 9; a false result sends the message to the browser route as channel 0.
        boolean success = GooglePlusShare.shareToGooglePlus(activity, 9, shareMsgEmail);
        if (!success) {
            shareViaWebIntent(activity, 0, shareMsgEmail, linkDialog);
        }
    }

    public static void shareToTwitter(final Activity activity, final String shareMsgEmail, final ShareDialog linkDialog) {
        Analytics.trackShare(activity, "Twitter");

        // A null intent sends the message to the browser route as channel 2; otherwise the result
        // returns to the activity's onActivityResult under request code 10.
        final Intent shareIntent = new ShareTargetResolver().createShareIntent(activity, shareMsgEmail);
        if (shareIntent == null) {
            shareViaWebIntent(activity, 2, shareMsgEmail, linkDialog);
        } else {
            final int requestCode = 10;
            activity.startActivityForResult(shareIntent, requestCode);
        }
    }

    /**
     * Any failure to build or start the browser intent ends in an in-app ShareDialog for the
     * same channel and message.
     */
    private static void shareViaWebIntent(final Activity activity, final int sharedChannel, final String shareMsgEmail, final ShareDialog linkDialog) {
        try {
            String url = null;
            // Channel numbers must match those passed by the shareTo methods (0 Google+, 1
            // Facebook, 2 Twitter), and the same number is handed to ShareDialog on failure.
            switch (sharedChannel) {
                case 1: // Facebook
                    url = "https://www.facebook.com/sharer/sharer.php?u=";
                    break;
                case 0: // Google+
                    url = "http://plus.google.com/share?url=";
                    break;
                case 2: // Twitter
                    url = "http://twitter.com/share?url=";
                    break;
            }
            // The message is appended as-is, without URL encoding, after the share URL prefix.
            final String fullUrl = url + shareMsgEmail;
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(fullUrl));
            activity.startActivity(viewIntent);
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
            showShareDialog(activity, sharedChannel, shareMsgEmail, linkDialog);
        }
    }

    private static void showShareDialog(final Activity activity, final int sharedChannel, final String shareMsgEmail, final ShareDialog linkDialog) {
        // Any exception while dismissing or showing is caught and dropped, so a failed dialog
        // never reaches the share caller.
        try {
            // The caller's dialog is dismissed first so it is not left open beneath the new one.
            if (linkDialog != null) {
                linkDialog.dismiss();
            }
            final ShareDialog shareDialog = new ShareDialog(activity, sharedChannel, shareMsgEmail);
            synchronized (shareDialog) {
                shareDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null context returns false without resolving a package name.
     */
    public static boolean openOwnMarketPage(Context context) {
        return context != null ? openMarketPage(context, context.getPackageName()) : false;
    }

    /**
     * Returns true if either the store URL or the web URL starts an activity; it returns false
     * when context is null, when MarketLink.forPackage returns null, or when both launches throw.
     */
    public static boolean openMarketPage(final Context context, final String packageName) {
        boolean isSuccess = false;
        if (context != null) {
            final MarketLink marketLink = MarketLink.forPackage(context, packageName);
            if (marketLink != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                try {
                    // The store URL is tried first; if starting it throws, the same intent is
                    // reused with the web URL.
                    intent.setData(Uri.parse(marketLink.marketUrl));
                    context.startActivity(intent);
                    isSuccess = true;
                } catch (Exception e) {
                    LogUtil.logError(TAG, "Cannot open Market app, trying webview ...");
                    try {
                        intent.setData(Uri.parse(marketLink.webUrl));
                        context.startActivity(intent);
                        isSuccess = true;
                    } catch (Exception e1) {
                        LogUtil.logError(TAG, "Cannot show app in Webview, unknown error!");
                    }
                }
            }
        }
        return isSuccess;
    }

    public static String getStringWithAppName(Context context, int id) {
        String string = context.getString(id);
        String v = context.getString(R.string.app_name);

        // Counts placeholders by length difference: "Get %s now, %s!" has 15 characters and 11
        // once both "%s" are removed, so (15 - 11) / 2 = 2.
        int count = (string.length() - string.replace("%s", "").length()) / "%s".length();
        if (count >= 1) {
            // A single placeholder is filled with one argument; more than one needs one argument
            // per %s, built below.
            if (count == 1) {
                string = String.format(string, v);
            } else {
                // The array is passed as the varargs of String.format, so each %s receives one
                // copy of the app name.
                String[] appNames = new String[count];
                for (int i = 0; i < count; i++) {
                    appNames[i] = context.getString(R.string.app_name);
                }
                string = String.format(context.getString(id), appNames);
            }
            return string;
        }

        // Strings without %s come back untouched.
        return string;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is caught and
     * leaves false; a null context or an empty name also gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                result = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * MarketLink.forCurrentApp must not return null, since its webUrl is read directly; Locale.US
     * fixes the formatting locale, and null is passed for the two arguments between the body and
     * the chooser title.
     */
    public static void shareAppWithFriend(final Context context) {
        MarketLink marketLink = MarketLink.forCurrentApp(context);
        String subject = context.getString(R.string.extra_send_feedback_tofriend_subject);
        String body = String.format(Locale.US, context.getString(R.string.extra_send_feedback_tofriend_body), marketLink.webUrl);
        com.soldarix.lib.util.AppUtils.sendEmailWithFiles(context, subject, body, null, null, context.getString(R.string.choose_mail_title));
    }

    /**
     * A new InAppBillingStore is built on every call to read its product type.
     */
    public static boolean isInAppBilling() {
        return new InAppBillingStore().getProductType() == PurchaseMode.IN_APP_BILLING;
    }

    public static boolean isKddiAu() {
        return StoreProducts.currentStore == StoreType.KDDI_AU;
    }

    /**
     * A null driver leaves every printer field empty, and a null fileExtension prints as an empty
     * value; the result is plain text whose blocks are separated by a dashed line.
     */
    public static String buildFeedbackBody(final Context context, final OnlineDriver driver, String fileExtension) {
        StringBuffer sb = new StringBuffer();

        // version
        String version = "";
        String versionCode = "";
        String[] appVersion = com.soldarix.lib.util.AppUtils.getVersionInfo(context);
        // The version fields stay empty unless the helper returns exactly two entries.
        if (appVersion != null && appVersion.length == 2) { // 2 elements: 0-version name, 1-version code
            version = "S" + appVersion[0];
            // Drops a zero right after the prefix when a digit follows, e.g. "05.2" becomes "S05.2",
            // then "S5.2"; "0.1" stays "S0.1".
            version = version.replaceAll("S0(?=\\d)", "S");
            versionCode = appVersion[1];
        }
        // header
        sb.append('\n').append(context.getString(R.string.label_printer_body_header)).append("\n\n");
        sb.append(context.getString(R.string.label_printer_body_note));
        final String line = "------------------";
        sb.append("\n\n").append(line).append('\n');
        // device info
        sb.append("Device: ").append(Build.MANUFACTURER + " " + Build.MODEL).append('\n');
        sb.append("Device Name: ").append(Build.DEVICE).append('\n');
        sb.append("OS: Android ").append(Build.VERSION.RELEASE).append('\n');
        sb.append("Build: ").append(Build.ID).append('\n');
        sb.append("Found version: ").append(version).append('\n');
        sb.append("Version code: ").append(versionCode).append('\n');
        sb.append(line);
        // printer info
        sb.append('\n');
        String printerName = "";
        String printerMaker = "";
        String printerSerial = "";
        String printerUri = "";
        String printerDriver = "";
        String printerDriverMaker = "";
        // Printer lines are taken positionally from the package info: version as Printer, name as
        // Maker, description as Serial and package name as Uri. Only the version is null-checked,
        // and StringBuffer.append prints a null String as "null".
        if (driver != null) {
            ApfPackageInfo printPackage = driver.getIdentity();
            if (printPackage != null) {
                printerName = printPackage.getVersion();
                if (printerName == null) {
                    printerName = "";
                }
                printerMaker = printPackage.getName();
                printerSerial = printPackage.getDescription();
                printerUri = printPackage.getPackageName();
            }
            PrintDevice printerInfo = driver.getPrinterInfo();
            if (printerInfo != null) {
                printerDriver = printerInfo.getDriverName();
                printerDriverMaker = printerInfo.getDriverMaker();
            } else {
                printerDriver = driver.getMode().name();
            }

        }
        if (fileExtension == null) {
            fileExtension = "";
        }
        sb.append('\n').append("Printer: ").append(printerName).append('\n');
        sb.append("Printer Maker: ").append(printerMaker).append('\n');
        sb.append("Printer Serial: ").append(printerSerial).append('\n');
        sb.append("Printer Uri: ").append(printerUri).append('\n');
        sb.append("Driver: ").append(printerDriver).append('\n');
        sb.append("Driver Maker: ").append(printerDriverMaker).append('\n');
        sb.append("File Extension: ").append(fileExtension).append('\n');
        sb.append(line);

        return sb.toString();
    }

    public static void sendFeedback(Context context) {
        // A null zip path is only logged, and the email is still sent with that null attachment
        // path.
        String zipFile = zipAppLogs(context);
        if (zipFile == null) {
            LogUtil.logError(null, "Fail to get core log file!");
        }

        String mailSubject = getStringWithAppName(context, R.string.extra_subject_feedback);

        // body
        OnlineDriver printerDevice = null;
        // Any error reading the selected printer is swallowed, so the body is built with a null
        // driver and empty printer fields.
        try {
            printerDevice = PrintingManager.getInstance(context).getSelectedPrinterDevice();
        } catch (Exception e) {
        }
        // Passing null as the extension leaves the File Extension line empty.
        String body = buildFeedbackBody(context, printerDevice, null);

        // Recipients come from the arr_mail_list string array resource.
        String[] mailList = context.getResources().getStringArray(R.array.arr_mail_list);
        String chooseMailTitle = context.getString(R.string.choose_mail_title);
        com.soldarix.lib.util.AppUtils.sendEmail(context, mailSubject, body, zipFile, mailList, chooseMailTitle);
    }

    /**
     * Returns the absolute path of the created archive, or null on any failure; every exception,
     * including the one raised for a false zip result, is logged and turns into null.
     */
    public static String zipAppLogs(final Context context) {
        try {
            File hiddenLogDir = new File(StorageUtils.getDirPath(context, "log"));

            ArrayList<com.soldarix.lib.util.ZipSource> files = new ArrayList<ZipSource>();
            String marketIndex = null;
            // Stores other than these three leave marketIndex null, and it is logged as such.
            switch (StoreProducts.currentStore) {
                case AMAZON:
                    marketIndex = "AZ";
                    break;
                case GOOGLE_PLAY:
                    marketIndex = "GP";
                    break;
                case KDDI_AU:
                    marketIndex = "AU";
                    break;
            }
            // These identifiers are written to the app log before LogUtil.getLogFiles() is read
            // further down.
            LogUtil.logInfo("MRK", marketIndex);

            // reg_id
            LogUtil.logInfo("reg_id", (String) SharedPrefs.getDefault(context, "reg_id", ""));

            // dv_id
            LogUtil.logInfo("dv_id", AppUtils.getDeviceId2(context));


            // get core log
            File[] listCoreLogs = hiddenLogDir.listFiles();
            // Every file in the log directory is deleted first, including archives from earlier
            // runs, because the archive is written into this same directory; otherwise an old file
            // could be picked as the core log below.
            if (listCoreLogs != null) {
                int length = listCoreLogs.length;
                for (int i = 0; i < length; i++) {
                    listCoreLogs[i].delete();
                }
            }

            // When setJobState returns false, listCoreLogs still holds the listing taken before
            // the deletions. If its first entry was deleted, opening it fails, source becomes null
            // and only the app logs are zipped.
            if (PrintServiceClient.getInstance(context).setJobState(1, hiddenLogDir.getAbsolutePath())) {
                listCoreLogs = hiddenLogDir.listFiles();
            }
            if (listCoreLogs != null && listCoreLogs.length != 0) {
                ZipSource source = new ZipSource();
                // Only the first listed file is added, stored under its bare file name.
                source.path = listCoreLogs[0].getName();
                try {
                    source.stream = new FileInputStream(listCoreLogs[0]);
                } catch (Exception e) {
                    LogUtil.logError(TAG, "Failed to get core log: " + e.getMessage());
                    source = null;
                }
                if (source != null) {
                    files.add(source);
                }
            }

            // get app logs
            ArrayList<ZipSource> logFiles = LogUtil.getLogFiles();
            if (logFiles != null && !logFiles.isEmpty()) {
                files.addAll(logFiles);
            }

            // logs must not null
            if (files.isEmpty()) {
                LogUtil.logError(TAG, "Failed to get logs!");
                return null;
            }
            // compress
            String dateTime = String.valueOf(DateFormat.format("yyyy.MM.dd", new Date()));
            // The name takes the form applog-<yyyy.MM.dd>-<Build.DEVICE>.afl, so two runs on the
            // same device and day produce the same path.
            String logName = String.format(Locale.US, "applog-%s-%s%s", dateTime, Build.DEVICE, ".afl");
            String zipFilePath = new File(hiddenLogDir, logName).getAbsolutePath();

            boolean zipOk;
            try {
                zipOk = ZipHelper.zipFiles(zipFilePath, files);
            } catch (Exception e) {
                // no path is handed back when compression throws
                LogUtil.logError(TAG, e);
                return null;
            }
            // A false result is turned into an exception so the outer catch logs it and the method
            // returns null.
            if (!zipOk) {
                throw new Exception("Failed to compress files");
            }
            return zipFilePath;

        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        }

        return null;
    }

    /**
     * An empty or null query returns "". Otherwise the query is URL-encoded as UTF-8 and appended
     * to the search-engine prefix from resources, so "a b" becomes prefix + "a+b"; if encoding
     * throws, the raw query is returned without the prefix.
     */
    public static String buildSearchUrl(Context ctx, String query) {
        String url = "";
        if (!TextUtils.isEmpty(query)) {
            String searchEngine = ctx.getString(R.string.web_url_search_engine);
            url = query;
            try {
                url = searchEngine + URLEncoder.encode(query, "UTF-8");
            } catch (Exception e) {
            }
        }
        return url;
    }

    /**
     * Tries the telephony device id, then the Wi-Fi MAC address, then Settings.Secure.ANDROID_ID,
     * returning the first non-empty one; the last step's value is returned even if it is null.
     */
    public static String getDeviceId2(Context context) {
        String deviceId = null;
        try {
            // getDeviceId throws SecurityException without the phone-state permission; that
            // exception and a null manager are both caught, leaving deviceId null.
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(deviceId)) {
            // fall back to the wifi MAC address, then to the android id
            String macAddress = null;
            try {
                // A null WifiManager or null connection info is caught the same way, and the
                // lookup moves on to ANDROID_ID.
                macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(macAddress)) {
                deviceId = macAddress;
            } else {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return deviceId;
    }

    // pads every numeric part of a dotted version to two digits so versions compare as text
    private static String normalizeVersion(String version) {
        // Null or empty input gives null, which isOlderVersion treats as not comparable.
        if (version == null || version.length() == 0) {
            return null;
        }
        String[] parts = version.split("\\.");
        // A string made only of dots, such as "..", splits to an empty array and returns null.
        if (parts.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            try {
                int number = Integer.parseInt(parts[i]);
                // Each numeric part becomes at least two digits: "1.10.2" gives "01.10.02" and
                // "1.9" gives "01.09", so a text comparison ranks 1.9 before 1.10; parts of three
                // or more digits keep their width.
                sb.append(String.format(Locale.US, "%02d", Integer.valueOf(number)));
            } catch (Exception e) {
                // Non-numeric parts such as "2b" are kept unchanged.
                sb.append(parts[i]);
            }
            if (i < parts.length - 1) {
                sb.append('.');
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * Returns true only when both strings normalize to non-null and the first sorts before the
     * second, ignoring case. "1.9" against "1.10" compares "01.09" with "01.10" and gives true;
     * equal versions or a null on either side give false.
     */
    public static boolean isOlderVersion(String version, String otherVersion) {
        boolean result = false;
        String normalized = normalizeVersion(version);
        if (normalized != null) {
            String otherNormalized = normalizeVersion(otherVersion);
            if (otherNormalized != null && normalized.compareToIgnoreCase(otherNormalized) < 0) {
                result = true;
            }
        }
        return result;
    }

}

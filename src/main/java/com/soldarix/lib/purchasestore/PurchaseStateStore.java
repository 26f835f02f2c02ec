/*
 * Keeps a per-device purchase marker in private SharedPreferences. The preference key for a
 * purchase is the MD5 of a device secret, the purchase id and a TextCodec string. The device
 * secret is itself the MD5 of ANDROID_ID plus a salt. markPurchased writes markerHead + markerTail
 * under that key, clearPurchaseMark removes the key, and isPurchaseMarked compares the stored
 * value to that marker. A marker is found only under a key computed from the same ANDROID_ID.
 */
package com.soldarix.lib.purchasestore;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.Locale;

import com.soldarix.lib.logging.AppLog;
import com.soldarix.lib.security.Md5Util;

class PurchaseStateStore {
    static final String PREFS_NAME =
        TextCodec.decodeChars(new int[]{});
    private static final String SECURITY_SALT =
        "SECURITY_SALT_PLACEHOLDER";
    private static final String markerHead = TextCodec.decodeChars(new int[]{});
    private static final String markerTail = TextCodec.decodeChars(new int[]{});


    /** Возвращает хеш, уникальный у даного устройства */
    private static String deviceSecret(Context context) {
        ContentResolver cr = context.getContentResolver();
        // A null ANDROID_ID is replaced by an empty string, so the secret then comes from the salt
        // alone.
        String secret = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        if (secret == null) {
            secret = "";
        }
        secret += SECURITY_SALT;
        secret = Md5Util.getMd5(secret);
        return secret;
    }

    /** Отмечает в SharedPreferences факт покупки приложения */
    static void markPurchased(Context context, String purchaseId) {
        SharedPreferences priv = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = buildStorageKey(context, purchaseId);
        // commit writes synchronously and its result is ignored.
        priv.edit().putString(key, markerHead + markerTail).commit();
    }

    /** Проверяет в SharedPreferences, приобретено ли приложение */
    static boolean isPurchaseMarked(Context context, String purchaseId) {
        String key = buildStorageKey(context, purchaseId);
        if (key == null) {
            return false;
        }

        return hasMarkValue(context, key);
    }

    static final boolean clearPurchaseMark(Context context, String purchaseId) {
        SharedPreferences priv = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = buildStorageKey(context, purchaseId);
        return priv.edit().remove(key).commit();
    }


    /**
     * Any failure reading or comparing the value yields false.
     */
    private static boolean hasMarkValue(Context context, String key) {
        boolean isValid = false;
        try {
            SharedPreferences priv = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String mark = priv.getString(key, markerTail);
            isValid = mark.equals(markerHead + markerTail);
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * If deviceSecret or the hash throws, the error is logged and the empty initial key is
     * returned.
     */
    private static String buildStorageKey(Context context, String purchaseId) {
        String key = "";
        try {
            String android_id = deviceSecret(context);
            key = Md5Util.getMd5(android_id + purchaseId
                    + TextCodec.decodeChars(new int[]{}));
            // A key shorter than 20 characters makes subSequence throw; the catch below logs it,
            // and key has already been set by then.
            AppLog.logInfo(String.format(Locale.US, "", key.subSequence(10, 20)));

        } catch (Exception e) {
            AppLog.logError("ISPC failed", e);
        }
        return key;
    }

}

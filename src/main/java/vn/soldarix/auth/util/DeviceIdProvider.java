package vn.soldarix.auth.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.security2.DigestHex;

/**
 * Get various device ID that can be used to identify device
 */
public final class DeviceIdProvider {
    /**
     * Used by getPackageSignature().
     */
    public static final String DEFAULT_DIGEST = "SHA1";

    /**
     * The prefixes record which source produced the ID, so the same raw value from different
     * sources yields different IDs.
     */
    private static final String IMEI_PREFIX = "EM_";
    private static final String WIFI_PREFIX = "WI_";
    private static final String ANDROID_ID_PREFIX = "AD_";

    private Context context = null;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * @return an id that can be reused in the future
     */
    public final String getDeviceId3() {
        String devID = null;
        String devIDPrefix = null;

        if (context == null) {
            return devIDPrefix + devID;
        }

        // try IMEI (if present)
        try {
            TelephonyManager tm;
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            devID = tm.getDeviceId();
            devIDPrefix = IMEI_PREFIX;
        } catch (Exception ignored) {
        }

        // use MAC address if there is no IMEI
        if (TextUtils.isEmpty(devID)) {
            try {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                devID = wm.getConnectionInfo().getMacAddress();
                devIDPrefix = WIFI_PREFIX;
            } catch (Exception ignored) {
            }

            // use Android ID as last resort.
            if (TextUtils.isEmpty(devID)) {
                devIDPrefix = ANDROID_ID_PREFIX;
                devID = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }

        return devIDPrefix + devID;
    }

    /**
     * Get signature of specified package (hex digest).
     * Use default digest algorithm
     *
     * @return hex digest of signature.
     */
    public final String getPackageSignature(String packBytes) {
        return getPackageSignatureHash(packBytes, DEFAULT_DIGEST);
    }

    /**
     * Get signature of specified package (hex digest)
     *
     * @param packName   Package name to be hashed its signature
     * @param algorithm: hash algorithm
     * @return hex digest of signature.
     */
    public final String getPackageSignatureHash(String packName, String algorithm) {
        byte[] sig = null;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pack = pm.getPackageInfo(packName, PackageManager.GET_SIGNATURES);
            Signature[] sigs = pack.signatures;
            sig = sigs[0].toByteArray();
            return DigestHex.toHexDigest(sig, algorithm);
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return null;
    }
}

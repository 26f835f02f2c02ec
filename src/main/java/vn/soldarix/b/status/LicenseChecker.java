/*
 * Decides whether a client package may use the service. authenticate tries three checks in order:
 * a remote validation backed by an APK entry timestamp, then a match of the package's
 * signing-certificate MD5 against a fixed list, and finally a store license check run on a worker
 * thread and joined. checkAuthentication separately checks a trial key against this app's own
 * package. Both map license statuses to EError codes through toEError.
 */
package vn.soldarix.b.status;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.soldarix.header.codec.RemoteValidator;
import com.soldarix.lib.security2.DigestHex;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.sdk.EError;
import vn.soldarix.licensing.LicenseManager;
import vn.soldarix.licensing.LicenseStatus;

public class LicenseChecker {

    static final String TAG = LicenseChecker.class.getSimpleName();

    /**
     * Returns NONE as soon as any signature's MD5 hex equals a listed digest. No match, an unknown
     * package or any exception yields UNKNOWN.
     */
    private static EError hasTrustedSignature(Context context, String targetPackage) {
        EError result = EError.UNKNOWN;
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(targetPackage, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            for (Signature sign : signatures) {
                // The digest covers the full certificate bytes and is hex-encoded by DigestHex, so
                // list entries must use that same encoding to match.
                String signature = DigestHex.toMd5Hex(sign.toByteArray());
                for (String trusted : KnownSignatures.SIGNATURES) {
                    if (trusted.equals(signature)) {
                        return EError.NONE;
                    }
                }
            }
        } catch (Exception ex) {
            // Fail for all reason
        }
        return result;
    }

    /**
     * Checks authentication of given key.
     * 
     * @param key
     *            the activation key
     * @return the check result
     */
    public static EError checkAuthentication(String key) {
        EError result = EError.UNKNOWN;
        try {
            Context context = PrintingService.getAppContext();
            LicenseManager lm = new LicenseManager(context);
            // The key is checked against this app's own package name, not a client's.
            LicenseStatus status = lm.checkTrialLicense(key, context.getPackageName());
            result = toEError(status);
        } catch (Exception ex) {
            // Fail for all reason
        }
        return result;
    }

    /**
     * Only SUCCESS becomes NONE. For example, ERROR_KEY_LOCKED becomes AUTHEN_KEY_LOCKED, while
     * any status other than the invalid-key and locked-key cases, UNKNOWN included, becomes
     * AUTHEN_PROCESS_FAILED.
     */
    private static EError toEError(LicenseStatus status) {
        EError result;
        switch (status) {
        case SUCCESS:
            result = EError.NONE;
            break;
        case ERROR_INVALID_KEY:
            result = EError.AUTHEN_INVALID_KEY;
            break;
        case ERROR_KEY_LOCKED:
            result = EError.AUTHEN_KEY_LOCKED;
            break;
        default:
            result = EError.AUTHEN_PROCESS_FAILED;
            break;
        }
        return result;
    }

    public final EError authenticate(String licensedKey, String targetPackage) {

        EError result = EError.UNKNOWN;
        // A missing package name returns UNKNOWN before any check runs.
        if (targetPackage == null || targetPackage.length() == 0) {
            return result;
        }
        // A null or empty key is accepted outright, before any check of the package.
        if (licensedKey == null || licensedKey.length() == 0) {
            return EError.NONE; // Empty key is accepted
        }

        // Verify internal authentication
        boolean remoteVerified = new RemoteValidator(licensedKey, targetPackage).validate(new ApkTimestampReader(this));
        // The validator reads the timestamp of a fixed entry in the target package's APK through
        // ApkTimestampReader.
        if (remoteVerified) {
            result = EError.NONE;
        } else {
            result = hasTrustedSignature(PrintingService.getAppContext(), targetPackage);
            if (result != EError.NONE) {

                // Fall back to the license check on a worker thread
                AuthenticationThread at = new AuthenticationThread(this, targetPackage, licensedKey, true);
                // The offline flag is passed as true. The thread is started here and joined below,
                // so this call blocks until the store check ends.
                at.start();
                synchronized (at) {
                    try {
                        // If join is interrupted, the error is logged and the signature result is
                        // returned, which is never NONE at this point.
                        at.join();
                    } catch (Exception ex) {
                        Logger2.error(TAG, ex);
                        return result;
                    }
                }
                // result is read only after join has returned, so the worker's write is visible
                // here.
                result = toEError(at.result);
            }
        }

        return result;
    }

}

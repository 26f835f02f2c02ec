package vn.soldarix.licensing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Locale;
import java.util.logging.Logger;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.billing.model.PurchaseState;
import com.soldarix.lib.purchasestore.PurchaseRecorder;
import com.soldarix.lib.security2.DigestHex;

import vn.soldarix.auth.session.AuthClient;
import vn.soldarix.auth.util.DeviceIdProvider;
import vn.soldarix.auth.util.HeaderEncoder;
import vn.soldarix.auth.util.KeyType;
import vn.soldarix.auth.util.NetUtils;

/**
 * The client for the License library.
 */
public class LicenseManager {

    private static final String TAG = LicenseManager.class.getSimpleName();
    private Context context = null;

    private static final String APP_KEY_FORMAT = "app_%s";
    private static final int BASE64_FLAGS = (Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    private static final String EMPTY = "";

    public LicenseManager(Context context) {
        init(context, null, false);
    }

    public LicenseManager(Context context, Logger logger, Boolean enableFileLogging) {
        boolean loggingFile = false;
        try {
            loggingFile = enableFileLogging;
        }
        catch (Exception ex) {
            // make sure not crash here!
        }
        init(context, logger, loggingFile);
    }

    private void init(Context context, Logger logger, boolean enableFileLogging) {
        this.context = context;
        boolean setLoggerSuccessful;
        // user want to manually define and use own logger
        if (logger != null) {
            setLoggerSuccessful = LogUtil.setupLogger(false, logger, enableFileLogging);
        }
        // use own default logger
        else {
            setLoggerSuccessful = LogUtil.setupFileLogging(false, this.context, null, EMPTY, enableFileLogging);
        }
        if (!setLoggerSuccessful) {
            LogUtil.logInfo(TAG, "Setting logger is failed or being ignored!");
        }
    }

    // record the purchase state for the given id
    private void logStatus(String id, String signature, PurchaseState status) {
        try {
            PurchaseRecorder.recordPurchase(
                    this.context,
                    String.format(Locale.US, EMPTY, id),
                    buildStorageKey(id, signature),
                    status,
                    System.currentTimeMillis(),
                    EMPTY,
                    false
                    );
        }
        catch (Exception ex) {
            LogUtil.logError(TAG, ex);
        }
    }

    // build the request identity, defaulting to the package name
    private LicenseIdentity buildRequest(String prefix, String suffix) {
        String appName = null;
        LicenseIdentity licenseIdentity = null;
        try {
            appName = context.getPackageName();
        }
        catch (Exception ex) {
            LogUtil.logError(TAG, ex);
            return licenseIdentity;
        }
        // if can not detect
        if (appName == null || appName.length() == 0) {
            return licenseIdentity;
        }
        licenseIdentity = new LicenseIdentity(this);
        // set default prefix
        licenseIdentity.prefix = prefix;
        if (licenseIdentity.prefix == null) {
            licenseIdentity.prefix = appName;
        }
        // set default suffix
        licenseIdentity.suffix = suffix;
        if (licenseIdentity.suffix == null) {
            licenseIdentity.suffix = appName;
        }
        return licenseIdentity;
    }

    // check whether a purchase record exists for the id
    private LicenseStatus checkStoredLicense(String signature, String id) {
        LicenseStatus status = LicenseStatus.UNKNOWN;
        try {
            String key = buildStorageKey(id, signature);
            if (PurchaseRecorder.verifyPurchase(this.context, key)) {
                status = LicenseStatus.SUCCESS;
            }
        }
        catch (Exception ex) {
            LogUtil.logError(TAG, ex);
        }
        return status;
    }

    // validate key
    private LicenseIdentity createValidRequest(String key, String prefix, String suffix) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.logInfo(TAG, "Key is empty!");
            return null;
        }
        LicenseIdentity requestFormat = buildRequest(prefix, suffix);
        return requestFormat;
    }

    private String buildStorageKey(String id, String signature) throws LicenseException {
        StringBuffer _key = new StringBuffer();
        _key.append(APP_KEY_FORMAT).append(id).append(signature);

        String _temp = Base64.encodeToString(_key.toString().getBytes(), BASE64_FLAGS);
        if (_temp == null || _temp.length() == 0) {
            throw new LicenseException();
        }
        _temp = DigestHex.toMd5Hex(_temp.getBytes());
        if (_temp == null) {
            throw new LicenseException();
        }
        _key = new StringBuffer(APP_KEY_FORMAT);
        _key.append(id).append(_temp);
        return _key.toString();
    }

//****************************************************************
//                          PUBLIC HELPER METHOD
//****************************************************************

    /**
     * Verifies the trial key against the licensing service
     * without checking the local store first.
     *
     * @param prefix the application package name.
     * @param suffix the application package name.
     * @return the resulting license status.
     */
    public LicenseStatus checkTrialLicense(String prefix, String suffix) {
        LicenseStatus status = LicenseStatus.UNKNOWN;
        // a device id must be available
        DeviceIdProvider deviceIdOp = new DeviceIdProvider(context);
        String trialSignature = deviceIdOp.getDeviceId3();
        if (trialSignature == null || trialSignature.length() == 0) {
            return status;
        }
        try {
            trialSignature = HeaderEncoder.encodeHeader(KeyType.TRIAL_KEY.toCode(), null);
        }
        catch (Exception ex) {
            LogUtil.logError(TAG, ex);
            return status;
        }
        if (trialSignature == null || trialSignature.length() == 0) {
            return status;
        }
        // validate signature if neccessary
        status = verifyLicenseWithStore(trialSignature, prefix, suffix, false);
        return status;
    }

    /**
     * Uses a given key to make a call to the licensing service,
     * checking the local store first.
     *
     * @param signature the key to use to perform authentication.
     * @param prefix the application package name.
     * @param suffix the application package name.
     * @return the resulting license status.
     */
    public LicenseStatus verifyLicense(String signature, String prefix, String suffix) {
        return verifyLicenseWithStore(signature, prefix, suffix, true);
    }

    /**
     * Uses a given key to make a call to the licensing service.
     *
     * @param signature the key to use to perform authentication.
     * @param prefix the application package name.
     * @param suffix the application package name.
     * @param local whether or not to verify using key stored in device or not.
     * @return the resulting license status.
     */
    public LicenseStatus verifyLicenseWithStore(String signature, String prefix, String suffix, boolean local) {
        LicenseStatus licenseStatus = LicenseStatus.UNKNOWN;
        LicenseIdentity validRequest = createValidRequest(signature, prefix, suffix);
        if (validRequest == null) {
            return LicenseStatus.ERROR_INVALID_PARAM;
        }
        String id = validRequest.getCombinedId();
        // check against local key first if necessary
        if (local) {
            LicenseStatus validStatus = checkStoredLicense(signature, id);
            if (validStatus == LicenseStatus.SUCCESS) {
                return validStatus;
            }
        }
        // network is required from here on
        if (!NetUtils.isSupported(this.context)) {
            return LicenseStatus.ERROR_NO_INTERNET;
        }
        AuthClient client = new AuthClient(this.context, signature.toUpperCase(Locale.US));
        LicenseStatus actionStatus = client.activate(validRequest.prefix, validRequest.suffix);
        // if ACTIVATE failed
        if (actionStatus != LicenseStatus.SUCCESS) {
            LogUtil.logError(TAG, "Accquire license failed!");
        }
        // ACTIVATE succeed
        else {
            boolean validStatus;
            // used for validating LS data during confirm again by record in a different purchase
            final String _validateId = id + "tmp";
            logStatus(_validateId, signature, PurchaseState.PURCHASED);
            // check if validate data failed or not
            validStatus = (checkStoredLicense(signature, _validateId) == LicenseStatus.SUCCESS ?
                    true : false);

            LogUtil.logDebug(TAG, "Validate LS data: " + validStatus);

            // if ACTIVATE success, then CONFIRM must be done here!
            actionStatus = client.confirm(validStatus);
            // if CONFIRM succeed
            if (actionStatus == LicenseStatus.SUCCESS) {
                if (local) {
                    // insert into store
                    logStatus(id, signature, PurchaseState.PURCHASED);
                }
            }
            // if still can not CONFIRM
            else {
                LogUtil.logError(TAG, "Failed to confirm!");
            }
        }
        return actionStatus;
    }

    /**
     * Uses a given key to release the license at the licensing service.
     *
     * @param signature the key to use to perform authentication.
     * @param prefix the application package name.
     * @param suffix the application package name.
     * @return the resulting license status.
     */
    public LicenseStatus releaseLicense(String signature, String prefix, String suffix) {
        LicenseStatus licenseStatus = LicenseStatus.UNKNOWN;
        LicenseIdentity validRequest = createValidRequest(signature, prefix, suffix);
        if (validRequest == null) {
            return LicenseStatus.ERROR_INVALID_PARAM;
        }
        if (!NetUtils.isInternetAvailable()) {
            return LicenseStatus.ERROR_NO_INTERNET;
        }
        AuthClient client = new AuthClient(this.context, signature.toUpperCase(Locale.US));
        LicenseStatus actionStatus = client.deactivate(validRequest.prefix, validRequest.suffix);
        // if DEACTIVATE failed
        if (actionStatus != LicenseStatus.SUCCESS) {
            LogUtil.logError(TAG, "Release license failed!");
        }
        // DEACTIVATE succeed
        else {
            boolean validStatus;
            final String id = validRequest.getCombinedId();
            // mark as canceled in store
            logStatus(id, signature, PurchaseState.CANCELED);
            // check against local key
            validStatus = (checkStoredLicense(signature, id) == LicenseStatus.SUCCESS ?
                    false : true);

            LogUtil.logDebug(TAG, "Validate LS data: " + validStatus);

            // if DEACTIVATE success, then CONFIRM must be done here!
            actionStatus = client.confirm(validStatus);
        }
        return actionStatus;
    }

}

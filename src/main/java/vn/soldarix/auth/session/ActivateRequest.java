/*
 * Builds the activation request sent to the server from two package names, a device ID, a
 * signature hash of the pkgC package and the collected device info. The constructor runs
 * setupParams and then encryptParams, and throws LicenseException if either step reports false.
 * setupParams fills the inherited params list. On every failure path it clears that list, so a
 * partial set of values is never left behind.
 */
package vn.soldarix.auth.session;

import android.content.Context;

import com.soldarix.lib.log.LogUtil;
import vn.soldarix.auth.util.DeviceIdProvider;
import vn.soldarix.licensing.LicenseException;

import java.security.KeyPair;
import java.util.ArrayList;

/**
 * Activate request that will be sent to the server.
 * DEACTIVATE & ACTIVATE reuse same logic
 */
class ActivateRequest extends BaseServerRequest {

    public ActivateRequest(Context context,
                           FunctionCode funCode,
                           KeyPair keyPair,
                           String publicKey,
                           String pkgC, String pkgH) throws LicenseException {
        super(funCode, keyPair, publicKey);

        // The values are collected before encryption is attempted, and either step failing aborts
        // construction, so a half-built request is never returned to the caller.
        if(!setupParams(context, pkgC, pkgH)) {
            throw new LicenseException("Failed to setup the request!");
        }

        if(!encryptParams()) {
            throw new LicenseException("Failed to initial the request!");
        }
    }

    /**
     * Returns true only when both names, the device ID, the signature hash and the device info are
     * all present and addAll reports a change. The values go in this order: K_CPKG_NM, K_HPKG_NM,
     * K_DVI, K_SGNT_HSH, then the device info entries.
     */
    protected boolean setupParams(Context context, String pkgC, String pkgH) {
        boolean res = false;
        if(pkgC == null || pkgC.length() == 0) {
            LogUtil.logError(tag, new Exception("Pack is empty!"));
            params.clear();
            return res;
        }

        if(pkgH == null || pkgH.length() == 0) {
            LogUtil.logError(tag, new Exception("Pack is empty!"));
            params.clear();
            return res;
        }

        // add package names
        params.add(new RequestParam("K_CPKG_NM", pkgC));
        params.add(new RequestParam("K_HPKG_NM", pkgH));

        // add device ID
        DeviceIdProvider idProvider = new DeviceIdProvider(context);
        String deviceId = idProvider.getDeviceId3();
        if (deviceId == null || deviceId.length() == 0) {
            LogUtil.logError(tag, "Invalid device ID");
            params.clear();
            return res;
        }
        params.add(new RequestParam("K_DVI", deviceId));

        // add signature hash
        String signatureHash = idProvider.getPackageSignature(pkgC);
        // getPackageSignature returns null when the package lookup or hashing throws, for example
        // when pkgC is not installed, so this check also covers that case.
        if (signatureHash == null || signatureHash.length() == 0) {
            LogUtil.logError(tag, "Invalid client signature!");
            params.clear();
            return res;
        }
        params.add(new RequestParam("K_SGNT_HSH", signatureHash));

        // get device informations
        ArrayList<RequestParam> deviceInfo = collectDeviceInfo(context);
        // collectDeviceInfo comes from the base class; both a null result and an empty list count
        // as failure.
        if (deviceInfo == null || deviceInfo.isEmpty()) {
            LogUtil.logError(tag, "Invalid device info!");
            params.clear();
            return res;
        }

        // addAll returns false when params was left unchanged. That case is treated like the other
        // failures, and the list is cleared.
        res = params.addAll(deviceInfo);
        if (!res) {
            params.clear();
        }

        return res;
    }
}

/*
 * Builds the confirm request from a session ID and the device ID, then encrypts it. The
 * constructor follows the same order as the activation request and throws LicenseException if
 * setup or encryption fails. Unlike the activation request, these failure paths do not clear
 * params.
 */
package vn.soldarix.auth.session;

import android.content.Context;

import com.soldarix.lib.log.LogUtil;
import vn.soldarix.auth.util.DeviceIdProvider;
import vn.soldarix.licensing.LicenseException;

import java.security.KeyPair;

class ConfirmRequest extends BaseServerRequest {

    public ConfirmRequest(Context context,
                          FunctionCode funCode,
                          KeyPair keyPair,
                          String publicKey,
                          String sessionID) throws LicenseException {
        super(funCode, keyPair, publicKey);

        if(!setupParams(context, sessionID)) {
            throw new LicenseException("Failed to setup the request!");
        }

        if(!encryptParams()) {
            throw new LicenseException("Failed to initial the request!");
        }
    }

    /**
     * Returns true only when both the session ID and the device ID are non-empty. K_SID is added
     * first, so after a device ID failure it is still in params when the constructor throws.
     */
    protected boolean setupParams(Context context, String sessionID) {
        boolean res = true;
        if (sessionID == null || sessionID.length() == 0) {
            LogUtil.logError(tag, "Invalid session ID!");
            return false;
        }

        // add session ID
        params.add(new RequestParam("K_SID", sessionID));

        // add device ID
        DeviceIdProvider idProvider = new DeviceIdProvider(context);
        String deviceId = idProvider.getDeviceId3();
        if (deviceId == null || deviceId.length() == 0) {
            LogUtil.logError(tag, "Invalid device ID");
            return false;
        }

        params.add(new RequestParam("K_DVI", deviceId));
        return res;
    }
}

/*
 * Runs licence activation and deactivation as a two-step exchange with the server. activate or
 * deactivate makes a new client key pair, sends a device report, decrypts the reply with the
 * private half and keeps any extra data the reply carries. commit then encrypts that extra data
 * with the server public key and posts it to the commit or rollback endpoint, storing the
 * activated flag in preferences on success. commit therefore depends on the publicKey and
 * extraData that an earlier activate or deactivate on the same instance set.
 */
package vn.soldarix.licence;

import android.content.Context;
import android.text.TextUtils;

import java.security.KeyPair;
import java.security.PublicKey;

import vn.soldarix.util.Logger2;
import vn.soldarix.security.util.DeviceIdentifier;
import vn.soldarix.security.util.PreferenceHelper;
import vn.soldarix.security.util.RsaHelper;

public class LicenceManager {
	private String TAG = LicenceManager.class.getSimpleName();
	
	private PublicKey publicKey;
	private KeyPair keyPair = null;
	private String extraData = null;
	/**
	 * Each request is tried at most this many times; with 3 the attempts are i = 0, 1 and 2.
	 */
	private int retryCount = 3;
	
	public static boolean isActivated(final Context context) {
		return PreferenceHelper.readBoolean(context, LicenceConstants.PREF_ACTIVATED_KEY, false);
	}
	
	public static void clearActivated(final Context context) {
		PreferenceHelper.remove(context, LicenceConstants.PREF_ACTIVATED_KEY);
	}
	
	/**
	 * Returns a LicenceConstants result code. A null key pair gives ERROR_NO_KEY_PAIR, and an
	 * exception while preparing the request gives RESULT_NONE.
	 */
	private int doRequest(final Context context, final String regCode, final boolean isReg) {
		int result = LicenceConstants.ERROR_NO_KEY_PAIR;
		RegisterRequest request;
		try {
			keyPair = RsaHelper.generateKeyPair();
			if (keyPair == null) {
				return result;
			}
			publicKey = RsaHelper.decodePublicKey(LicenceConstants.PUBLIC_KEY);
			
			result = LicenceConstants.RESULT_NONE;
			request = DeviceIdentifier.buildReport(isReg, context, keyPair.getPublic(), regCode, publicKey);
		} catch (Exception e) {
			// A failure while preparing the request reports no result
			e.printStackTrace();
			return LicenceConstants.RESULT_NONE;
		}
		try {
			// An unwanted reply is retried except on the last attempt, where its code is returned
			// anyway. Example for registration: attempt 0 decrypts to R_LMK and retries, attempt 1
			// is empty (result 4), and attempt 2 decrypts to "R_AOK--x", returning -1 and setting
			// extraData to "x".
			for (int i = 0; i < retryCount; i ++) {
				String res = request.send();
				if (TextUtils.isEmpty(res)) {
					result = LicenceConstants.ERROR_EMPTY_RESPONSE;
				} else {
					String cipher = RsaHelper.decrypt(res, keyPair.getPrivate());
					if (TextUtils.isEmpty(cipher)) {
						result = LicenceConstants.ERROR_NO_KEY_PAIR;
					} else {
						// "--" has no regex meaning, so split cuts on the literal separator.
						// extraData is replaced only when exactly two parts come back; otherwise
						// it keeps its earlier value.
						String[] cc = cipher.split(LicenceConstants.SEPARATOR);
						if (cc != null) {
							ResponseCode responseCode = ResponseCode.fromString(cc[0]);
							// fromString gives UNDEFINED rather than null. That value is retried
							// like any other unwanted code and maps to RESULT_NONE on the last
							// attempt.
							if (responseCode != null) {
								if (isReg && responseCode != ResponseCode.ACTIVATE_OK && responseCode != ResponseCode.RESTORE_OK && i < retryCount - 1) {
									Logger2.warn(TAG, "Register unsuccessfully--->Retry");
								} else if (!isReg && responseCode != ResponseCode.DEACTIVATE_OK && responseCode != ResponseCode.UNREGISTED && i < retryCount - 1) {
									Logger2.warn(TAG, "Deregister unsuccessfully--->Retry");
								} else {
									result = responseCode.getCode();
									if (cc.length == 2) {
										extraData = cc[1];
									}
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// An exception while sending ends the loop, and result keeps the value from the last
			// attempt.
			e.printStackTrace();
		}
		return result;
	}

	public int activate(final Context context, final String regCode) {
		return doRequest(context, regCode, true);
	}
	
	/**
	 * isActivation picks the commit or rollback endpoint, and isActivated is the flag stored on
	 * success. When encrypting extraData gives an empty string, nothing is sent and false is
	 * returned.
	 */
	public boolean commit(final Context context, final boolean isActivation, final boolean isActivated) {
		String url = isActivation ? LicenceConstants.COMMIT_URL : LicenceConstants.ROLLBACK_URL;
		String certifiedString = RsaHelper.encrypt(extraData, publicKey);
		if (!TextUtils.isEmpty(certifiedString)) {
			SessionRequest request = new SessionRequest(url, certifiedString);
			boolean result = false;
			// SessionRequest returns non-empty text only for an HTTP 200, so success here means
			// the server answered 200.
			for (int i = 0; i < retryCount; i++) {
				String res = request.send();
				if (TextUtils.isEmpty(res)) {
					result = false;
				} else {
					result = true;
				}
				if (result) {
					PreferenceHelper.writeBoolean(context, LicenceConstants.PREF_ACTIVATED_KEY, isActivated);
					break;
				}
			}

			return result;
		}
		return false;
	}
	
	public int deactivate(final Context context, final String licenceKey) {
		return doRequest(context, licenceKey, false);
	}
}

/*
 * Maps the text code that opens a decrypted server reply to an enum value, and that value to an
 * int result in LicenceConstants. UNDEFINED covers any text that is not recognised.
 */
package vn.soldarix.licence;

import android.text.TextUtils;

enum ResponseCode {
	ACTIVATE_OK,				// R_AOK
	RESTORE_OK,					// R_ROK
	INVALID_KEY,				// R_IVK
	LIMITED_KEY,				// R_LMK
	DEACTIVATE_OK,				// R_DOK
	UNREGISTED,					// R_URT
	
	UNDEFINED;
	
	/**
	 * Matching is exact and case-sensitive. Null, empty or unknown text gives UNDEFINED, never
	 * null.
	 */
	public static ResponseCode fromString(String chars) {
		ResponseCode result = UNDEFINED;
		if (!TextUtils.isEmpty(chars)) {
			if (chars.equals(LicenceConstants.RESPONSE_ACTIVATE_OK)) {
				result = ACTIVATE_OK;
			} else if (chars.equals(LicenceConstants.RESPONSE_RESTORE_OK)) {
				result = RESTORE_OK;
			} else if (chars.equals(LicenceConstants.RESPONSE_INVALID_KEY)) {
				result = INVALID_KEY;
			} else if (chars.equals(LicenceConstants.RESPONSE_LIMITED_KEY)) {
				result = LIMITED_KEY;
			} else if (chars.equals(LicenceConstants.RESPONSE_DEACTIVATE_OK)) {
				result = DEACTIVATE_OK;
			} else if (chars.equals(LicenceConstants.RESPONSE_UNREGISTERED)) {
				result = UNREGISTED;
			}
		}
		
		return result;
	}
	
	/**
	 * Example: LIMITED_KEY gives 7 and DEACTIVATE_OK gives -3, while UNDEFINED falls to default
	 * and gives RESULT_NONE, 0.
	 */
	public int getCode() {
		int result = LicenceConstants.RESULT_NONE;
		
		switch (this) {
		case ACTIVATE_OK:
			result = LicenceConstants.RESULT_ACTIVATE_OK;
			break;
		case RESTORE_OK:
			result = LicenceConstants.RESULT_RESTORE_OK;
			break;
		case INVALID_KEY:
			result = LicenceConstants.RESULT_INVALID_KEY;
			break;
		case LIMITED_KEY:
			result = LicenceConstants.RESULT_LIMITED_KEY;
			break;
		case DEACTIVATE_OK:
			result = LicenceConstants.RESULT_DEACTIVATE_OK;
			break;
		case UNREGISTED:
			result = LicenceConstants.RESULT_UNREGISTERED;
			break;
		default:
			break;
		}
		return result;
	}
}

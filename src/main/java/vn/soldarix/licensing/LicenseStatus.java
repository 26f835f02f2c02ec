package vn.soldarix.licensing;

/**
 * The various possible License Check Response Codes.
 */
public enum LicenseStatus {

    UNKNOWN,

    ERROR_INVALID_PARAM,
    ERROR_AUTHEN_PROCESS_FAILED,
    ERROR_NO_INTERNET,
    ERROR_INVALID_KEY,
    ERROR_KEY_LOCKED,

    SUCCESS

}

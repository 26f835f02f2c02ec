/*
 * Maps code strings from the gateway server to constants: fromCode scans values() in declaration
 * order and returns the first constant whose code equals the input, so duplicates resolve to the
 * earliest, else UNKNOWN.
 */
package vn.soldarix.auth.session;

/**
 * The set of known and expected response codes received from gateway server.
 */
enum ResponseCode {

    UNKNOWN(null),
	
    SESSION_ID(NetworkConstants.EMPTY),
    SESSION_RESTORE_ID(NetworkConstants.EMPTY),
    
    ERR_INVALID_PARAM(NetworkConstants.EMPTY),
    ERR_INVALID_UKEY(NetworkConstants.EMPTY),
    ERR_UKEY_LOCKED(NetworkConstants.EMPTY),
    ERR_NOT_ENOUGH_LS(NetworkConstants.EMPTY),
    ERR_UKEY_NOT_ACTIVATED(NetworkConstants.EMPTY),
    ERR_INTERNAL_SERVER(NetworkConstants.EMPTY),
;

    private String code = null;

    private ResponseCode(String code) {

    	this.code = code;
    }

    public static ResponseCode fromCode(String code) {

        ResponseCode results = UNKNOWN;
        // Null or empty input returns UNKNOWN at once; UNKNOWN's null code can never match later,
        // since equals is called on the non-null input.
        if (code == null || code.length() == 0) {

            return results;
        }
        for (ResponseCode r : ResponseCode.values()) {

            if (code.equals(r.getCode())) {

                results = r;
                break;
            }
        }
        return results;
    }

    /** @return The Response code */
    public String getCode() {

        return this.code;
    }
}

package vn.soldarix.auth.session;

/**
 * The set of operations used during the authentication process.
 */
enum FunctionCode {

    UNKNOWN(-1),
    ACTIVATE(1),
    DEACTIVATE(2),
    COMMIT(3),
    ROLLBACK(4),
    REGISTER(5),
;

    private int code = -1;

    private FunctionCode(int code) {

        this.code = code;
    }

    public static final FunctionCode fromCode(int code) {

        FunctionCode results = UNKNOWN;
        for (FunctionCode c : FunctionCode.values()) {

            if (c.getCode() == code) {

                results = c;
                break;
            }
        }
        return results;
    }

    /** @return The Function actual code */
    public int getCode() {

        return this.code;
    }

    /** @return The Function actual code */
    public String getCodeString() {

    	return Integer.toString(this.code);
    }

    public boolean needsKey() {

        return ((this == ACTIVATE) || (this == DEACTIVATE) || (this == REGISTER));
    }

}

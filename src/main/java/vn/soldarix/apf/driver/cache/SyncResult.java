package vn.soldarix.apf.driver.cache;

public enum SyncResult {
    OK,
    /** No update since the local DB has not expired or is the same as or newer than server's */
    NO_UPDATE,
    /**
     * getDbPath treats ERROR and every constant after it as failure by ordinal, so new success
     * values must go before ERROR.
     */
    ERROR,
    ERROR_CANNOT_CONNECT_TO_SERVER,
    ERROR_UNKNOWN
}

package vn.soldarix.auth.session;

/**
 * The collection of common constants, char-sequences using all over the flows.
 */
class NetworkConstants {
    static final String EMPTY = "";
	static final int CONNECT_TIMEOUT_MS = 1 * 60 * 1000; // 1 minute
	static final int MAX_RETRIES = 3;
}

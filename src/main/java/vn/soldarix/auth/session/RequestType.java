/*
 * Names two endpoints, REGISTER and CONFIRM; each is built once at class load by passing its
 * constructor argument through StringCompressor.decompressAll, and getEndpoint returns the result.
 */
package vn.soldarix.auth.session;

/**
 * The set of request endpoints:<br>
 * <ul>
 * 	<li>REGISTER</li>
 * 	<li>CONFIRM</li>
 * </ul>
 */
enum RequestType {

    REGISTER(""),
    CONFIRM("");

    private static final String EMPTY = "";

    private String endpoint = null;

    private RequestType(String endPointCompressed) {
    	this.endpoint = com.soldarix.lib.security2.StringCompressor.decompressAll(EMPTY, endPointCompressed);
    }

    public final String getEndpoint() {
    	return this.endpoint;
    }
}

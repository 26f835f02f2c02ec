package vn.soldarix.auth.session;

/**
 * The status codes in order to distinguish response types.
 */
final class HttpStatus {

	public final static int NO_STATUS = -1;
	public final static int HTTP_OK = 200;
	public final static int HTTP_ERROR = 500;
	public final static int HTTP_NO_RESPONSE = 444;

}

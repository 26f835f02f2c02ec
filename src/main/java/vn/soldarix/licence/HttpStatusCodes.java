/*
 * Integer HTTP status codes used by the licence requests, mostly aliases of the Apache HttpStatus
 * constants so callers compare against one class.
 */
package vn.soldarix.licence;

import org.apache.http.HttpStatus;

public class HttpStatusCodes {
	/**
	 * Zero means no status has been recorded yet; ServerRequest starts its statusCode here before
	 * any send.
	 */
	public static final int NONE							= 0;
	
	// 2xx
	public static final int OK								= HttpStatus.SC_OK;
	public static final int NO_CONTENT						= HttpStatus.SC_NO_CONTENT;
	public static final int RESET_CONTENT					= HttpStatus.SC_RESET_CONTENT;
	
	// 3xx
	public static final int NOT_MODIFIED					= HttpStatus.SC_NOT_MODIFIED;
	
	// 4xx
	public static final int UNAUTHORIZED					= HttpStatus.SC_UNAUTHORIZED;
	public static final int FORBIDDEN						= HttpStatus.SC_FORBIDDEN;
	public static final int REQUEST_TIMEOUT					= HttpStatus.SC_REQUEST_TIMEOUT;
	public static final int PRECONDITION_FAILED				= HttpStatus.SC_PRECONDITION_FAILED;
	public static final int UNSUPPORTED_MEDIA_TYPE			= HttpStatus.SC_UNSUPPORTED_MEDIA_TYPE;
	/**
	 * Not an HttpStatus constant; ServerRequest.execute stores it when the HTTP client hands back
	 * a null response.
	 */
	public static final int NO_RESPONSE						= 444;
	
	// 5xx
	public static final int SERVER_ERROR					= HttpStatus.SC_INTERNAL_SERVER_ERROR;
	
}

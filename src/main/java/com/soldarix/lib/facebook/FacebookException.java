/*
 * Unchecked exception carrying an optional failing URL and error code; the message-only
 * constructor leaves the code 0 and the URL null.
 */
package com.soldarix.lib.facebook;

public class FacebookException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int errorCode = 0;

	private String url;

	public FacebookException(String detailMessage) {
		super(detailMessage);
	}

	public FacebookException(String detailMessage, String failingUrl,
			int errorCode) {

		super(detailMessage);
		this.url = failingUrl;
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getUrl() {
		return url;
	}
}

/*
 * A Throwable, not an Exception, carrying an error code and a failing URL whose getters are
 * visible only in this package.
 */
package com.soldarix.lib.facebook;

public class FacebookError extends Throwable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String url;

	public FacebookError(String detailMessage, int errorCode, String url) {
		super(detailMessage);
		this.code = errorCode;
		this.url = url;
	}

	int getCode() {
		return code;
	}

	String getUrl() {
		return url;
	}
}

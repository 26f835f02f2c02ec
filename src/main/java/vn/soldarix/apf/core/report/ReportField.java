/*
 * A name-value pair used as one form field in a report upload.
 */
package vn.soldarix.apf.core.report;

import org.apache.http.message.BasicNameValuePair;

public final class ReportField extends BasicNameValuePair {

	public ReportField(String name, String value) {
		super(name, value);
	}

}

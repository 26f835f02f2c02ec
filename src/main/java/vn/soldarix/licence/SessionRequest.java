/*
 * A request carrying one session parameter, judged by status alone: a 200 yields "OK", anything
 * else null, and the body is not read.
 */
package vn.soldarix.licence;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

public class SessionRequest extends ServerRequest {
	
	public SessionRequest(final String url, final String sessionID) {
		setUrl(url);
		
		ArrayList<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue(LicenceConstants.PARAM_SID, sessionID));
		setParams(params);
	}
	
	@Override
	protected String parseResponse(HttpResponse response) {
		String result = null;
		if (statusCode == 200) {
			result = "OK";
		} else {
			result = null;
		}
		return result;
	}
}

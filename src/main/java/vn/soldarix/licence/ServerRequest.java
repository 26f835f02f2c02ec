/*
 * Base for the licence HTTP calls. Each send builds a new form-encoded POST from the stored URL
 * and parameters, runs it on a new client and turns the response into a string. Subclasses set the
 * URL and parameters in their constructors and may override parseResponse. errorCode and
 * statusCode are written along the way and not reset by send, so across repeated sends they hold
 * the most recent values written.
 */
package vn.soldarix.licence;

import android.text.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import vn.soldarix.util.Logger2;
import vn.soldarix.security.util.DeviceIdentifier;

public abstract class ServerRequest {
	private static final String TAG = ServerRequest.class.getSimpleName();
	
	/**
	 * Written only on failure paths, with LicenceConstants error codes.
	 */
	protected int errorCode = LicenceConstants.RESULT_NONE;
	protected int statusCode = HttpStatusCodes.NONE;
	
	private String url;
	private boolean aborted = false;
	private List<KeyValue> params = new ArrayList<KeyValue>();
	
	/**
	 * The POST of the latest send, kept so abort can cancel it while it runs.
	 */
	protected HttpPost request = null;
	
	/**
	 * On an empty URL it sets ERROR_INVALID_URI and leaves the POST as createPost built it.
	 */
	private HttpRequestBase prepareRequest() {
		if (request != null) {
			if (!TextUtils.isEmpty(url)) {
				request.setURI(URI.create(url));
				Logger2.debug(TAG, "Set Uri=" + url);
				Logger2.debug(TAG, "Add Entity");
				// Add your data
				List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
				for (KeyValue item : params) {
					nameValuePairs.add(new BasicNameValuePair(item.getKey(), item.getValue()));
					// Only keys are logged, not values.
					Logger2.info(TAG, "Key=" + item.getKey());
				}
				
				UrlEncodedFormEntity entity = null;
				try {
					entity = new UrlEncodedFormEntity(nameValuePairs);
				} catch (Exception e) {}
				request.setEntity(entity);
			} else {
				Logger2.debug(TAG, "Uri is invalid");
				errorCode = LicenceConstants.ERROR_INVALID_URI;
			}
		}
		return request;
	}

	protected String parseResponse(HttpResponse response) {
		String result = null;
		if (response != null) {
			// The body is read only for a 200; any other status, or no response, leaves the result
			// null.
			if (statusCode == HttpStatusCodes.OK) {
				result = DeviceIdentifier.readResponseBody(response);
				if (TextUtils.isEmpty(result)) {
					errorCode = LicenceConstants.ERROR_EMPTY_RESPONSE;
				}	
			} else {
				errorCode = LicenceConstants.ERROR_EMPTY_RESPONSE;
			}
		} else {
			errorCode = LicenceConstants.ERROR_EMPTY_RESPONSE;
		}
		return result;
	}
	
	/**
	 * Returns null when aborted, when given no request, or when execution throws. Errors as well
	 * as exceptions are caught here, so execute itself does not throw them.
	 */
	protected HttpResponse execute(HttpRequestBase httpRequest) {
		HttpResponse response = null;
		final HttpClient httpClient = new DefaultHttpClient();
		if (isAborted()) {
			errorCode = LicenceConstants.ERROR_ABORTED;
		} else {
			if (httpRequest == null) {
				Logger2.debug(TAG, "Http Request is null");
			} else {
				try {
					// Execute HTTP Post Request
					Logger2.debug(TAG, "Execute Http Request:");
					response = httpClient.execute(httpRequest);
					if (response == null) {
						statusCode = HttpStatusCodes.NO_RESPONSE;
						Logger2.warn(TAG, "No Respond!!!");
					} else {
						statusCode = response.getStatusLine().getStatusCode();
						if (statusCode == HttpStatusCodes.OK) {
							Logger2.debug(TAG, "Success");
						} else {
							Logger2.warn(TAG, "Fail. Response Code=" + statusCode);
						}
					}
				} catch (Exception | Error e) {
					errorCode = LicenceConstants.ERROR_EMPTY_RESPONSE;
					Logger2.warn(TAG, "Failed on executing HTTP Request");
				}
			}
		}
		return response;
	}

	protected HttpPost createPost() {
		return new HttpPost(getUrl());
	}

	public void setUrl(String url) {
		// Goes through onServer, so a URL on the default base follows the current system property.
		this.url = LicenceConstants.onServer(url);
	}

	public void setParams(List<KeyValue> params) {
		// A null list is ignored, and the previous parameters stay.
		if (params != null)
			this.params = params;
	}

	public String send() {
		String result = null;
		
		// A new POST per call, so a retry does not reuse a request that has already run.
		request = createPost();
		if (request != null) {
			prepareRequest();
			result = parseResponse(execute(request));
		}
		return result;
	}
	
	/**
	 * Returns whether there was a POST to cancel. The aborted flag is set either way and never
	 * cleared, so every later send skips execution.
	 */
	public boolean abort() {
		boolean result = false;
		if (request != null) {
			request.abort();
			result = true;
		}
		aborted = true;
		return result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getUrl() {
		return url;
	}

	public boolean isAborted() {
		return aborted;
	}

	public List<KeyValue> getParams() {
		return params;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
}

/*
 * Exchanges an authorization code for an access token on a background thread, as an AsyncTask
 * driven by LoginDialog. onPreExecute shows the dialog's progress spinner on the UI thread.
 * doInBackground POSTs the code with the dialog's client id, secret and redirect URI, then parses
 * the JSON reply into the token and user fields. onPostExecute hides the spinner and hands both
 * fields back to the dialog. A failure is logged and leaves the fields null, so the dialog then
 * receives nulls rather than an exception.
 */
package com.soldarix.lib.instagram.oauth;

import android.os.AsyncTask;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.soldarix.lib.model.media.User;
import com.soldarix.lib.log.LogUtil;

class AccessTokenTask extends AsyncTask<Void, Void, Void> {

	final LoginDialog dialog;
	/**
	 * Set by requestAccessToken on the worker thread and read in onResult on the UI thread; stays
	 * null if the exchange fails.
	 */
	private String accessToken;
	private User user;
	private String code = null;

	public AccessTokenTask(LoginDialog dialog, String code) {
		this.dialog = dialog;
		this.code = code;
	}

	/**
	 * Reads to the end and always closes the stream. Returns null for a null stream or on a read
	 * error. The stream is decoded with the platform charset.
	 */
	private String readStream(InputStream inStream) {
		String data = null;
		if (inStream != null) {
			try {
				StringBuffer buffer = new StringBuffer();
				InputStreamReader reader = new InputStreamReader(inStream);
				char[] b = new char[8192];
				int n;
				while ((n = reader.read(b)) != -1)
					buffer.append(new String(b, 0, n));
				data = buffer.toString();
			} catch (Exception e) {
				LogUtil.logError(LoginDialog.TAG, e);
			} finally {
				closeStreams(inStream, null);
			}
		}

		return data;
	}

	/**
	 * Closes each stream separately and swallows every exception, including the
	 * NullPointerException from a null argument, so callers may pass null for either stream.
	 */
	private void closeStreams(InputStream inStream, OutputStream outStream) {
		try {
			inStream.close();
		} catch (Exception e) {
		}
		try {
			outStream.close();
		} catch (Exception e) {
		}
	}

	protected Void requestAccessToken(Void... params) {

		HttpsURLConnection conn = null;
		OutputStreamWriter wr = null;
		try {
			URL url = new URL(InstagramClient.ACCESS_TOKEN_URL);
			conn = (HttpsURLConnection) url.openConnection();

			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// Writing the body sends the POST; every form value is URL-encoded as UTF-8 so a
			// redirect URI with reserved characters arrives intact.
			wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write("client_id=" + URLEncoder.encode(dialog.clientId, "UTF-8")
					+ "&client_secret=" + URLEncoder.encode(dialog.clientSecret, "UTF-8")
					+ "&grant_type=" + URLEncoder.encode("authorization_code", "UTF-8")
					+ "&redirect_uri=" + URLEncoder.encode(dialog.redirectUri, "UTF-8")
					+ "&code=" + URLEncoder.encode(code, "UTF-8"));
			wr.flush();

			String response = readStream(conn.getInputStream());
			// The reply must be a JSON object holding an access_token string and a user object;
			// anything else throws, is logged below, and leaves accessToken or user null.
			JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
			accessToken = jsonObj.getString("access_token");
			user = InstagramParser.parseUserField(jsonObj);
			wr.close();
		} catch (Exception e) {
			LogUtil.logError(LoginDialog.TAG, e);
		} finally {
			if (wr != null) {
				try {
					wr.close();
				} catch (Exception e) {
				}
			}
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}

	/**
	 * Runs on the UI thread after doInBackground and delivers even when the exchange failed, with
	 * a null token and user; a cancelled task never gets here, since AsyncTask calls onCancelled
	 * instead.
	 */
	protected void onResult(Void result) {
		super.onPostExecute(result);
		dialog.setProgressVisible(false);
		dialog.deliverResult(accessToken, user);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return requestAccessToken(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setProgressVisible(true);
	}

}

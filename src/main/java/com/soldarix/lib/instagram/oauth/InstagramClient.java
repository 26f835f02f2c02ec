/*
 * Holds the app's OAuth settings and the signed-in token and user, and keeps both in a private
 * "instagram" preferences file so a login survives restarts. The constructor reloads any saved
 * session. authorize opens LoginDialog, whose result comes back through AuthResultRelay, which
 * writes the fields and the preferences. The fetch methods build API URLs with the current token,
 * read the reply over a blocking connection, so they belong off the UI thread, and parse it with
 * InstagramParser, giving null when not logged in or on any error.
 */
package com.soldarix.lib.instagram.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.soldarix.lib.model.media.MediaList;
import com.soldarix.lib.model.media.User;
import com.soldarix.lib.log.LogUtil;

public class InstagramClient {

	public static final String AUTHORIZE_URL = "https://api.instagram.com/oauth/authorize/";

	public static final String ACCESS_TOKEN_URL = "https://api.instagram.com/oauth/access_token";

	private static final String API_BASE_URL = "https://api.instagram.com/v1";

	private static final String TAG = InstagramClient.class.getSimpleName();

	Context context = null;

	private String redirectUri;

	private String clientId;

	private String clientSecret;

	/**
	 * Package-private so AuthResultRelay can set it directly after a successful login.
	 */
	String accessToken;

	User user;

	public InstagramClient(Context context, String clientId, String clientSecret, String redirectUri) {
		this.context = context;
		this.redirectUri = redirectUri;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		accessToken = loadToken(this.context);
		user = loadUser(this.context);
	}

	private static String loadToken(Context context) {
		SharedPreferences sharedPreferences = getPreferences(context);
		String token = sharedPreferences.getString("token", null);
		return token;

	}

	/**
	 * Returns the whole stream as text, or null for a null stream or on a read error; the stream
	 * is closed either way.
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
				LogUtil.logError(TAG, e);
			} finally {
				closeStreams(inStream, null);
			}
		}
		return data;
	}

	static void saveUser(Context context, User user) {
		saveUserInternal(context, user);
	}

	static void saveToken(Context context, String token) {
		saveTokenInternal(context, token);
	}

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

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("instagram", Context.MODE_PRIVATE);

	}

	private static void saveUserInternal(Context context, User user) {
		// A null user writes nothing, so earlier saved values stay in place; the same holds for a
		// null token below.
		if (user != null) {
			getPreferences(context).edit().putString("user_id", user.getUserId())
					.putString("user_name", user.getUserName())
					.putString(InstagramParser.FULL_NAME, user.getFullName())
					.putString("profile_url", user.getProfilePic()).commit();
		}
	}

	private static void saveTokenInternal(Context context, String token) {

		if (token != null) {
			getPreferences(context).edit().putString("token", token).commit();
		}

	}

	/**
	 * Rebuilds the user only when both id and name were saved; full name and picture URL may come
	 * back null.
	 */
	private static User loadUser(Context context) {

		SharedPreferences pref = getPreferences(context);
		String userId = pref.getString("user_id", null);
		String userName = pref.getString("user_name", null);
		String fullName = pref.getString("full_name", null);
		String profileUrl = pref.getString("profile_url", null);

		User user = null;
		if (userId != null && userName != null) {
			user = new User(userId, userName, fullName, profileUrl);
		}

		return user;
	}

	/**
	 * No token is added here, so pageUrl must already carry what the API needs, for example the
	 * next_url kept in a Pagination.
	 */
	public MediaList fetchMediaPage(String pageUrl) {

		MediaList mediaList = null;
		try {
			if (!isLoggedIn()) {
				return null;
			}
			URL url = new URL(pageUrl);

			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			InputStream in = conn.getInputStream();
			String response = readStream(in);
			LogUtil.logDebug(TAG, response);
			mediaList = InstagramParser.parseMediaResponse(response);
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		}
		return mediaList;
	}

	public MediaList fetchRecentMedia(String userId, int pageSize) {
		MediaList mediaList = null;
		try {
			if (!isLoggedIn()) {
				return null;
			}
			// For userId "42" and pageSize 20 this gives
			// .../v1/users/42/media/recent/?access_token=TOKEN&count=20; a pageSize of 0 or less
			// leaves count out.
			String url = API_BASE_URL + "/users/" + userId + "/media/recent/?access_token=" + accessToken;
			if (pageSize > 0) {
				url = url + "&count=" + pageSize;
			}
			URL mediaQueryUrl = new URL(url);

			HttpsURLConnection conn = (HttpsURLConnection) mediaQueryUrl.openConnection();
			InputStream in = conn.getInputStream();
			String response = readStream(in);
			LogUtil.logDebug(TAG, response);
			mediaList = InstagramParser.parseMediaResponse(response);
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		}
		return mediaList;

	}

	/**
	 * Clears the whole preferences file, then the in-memory fields, so isLoggedIn turns false;
	 * removing every cookie also ends the web session, so the next authorize asks for credentials
	 * again.
	 */
	public void logout() {
		getPreferences(context).edit()
				.clear()
				.commit();
		user = null;
		accessToken = null;

		WebView webView = new WebView(context);
		CookieManager manager = CookieManager.getInstance();
		manager.removeAllCookie();

	}

	/**
	 * Shows the dialog and returns at once; the result arrives later through listener, after
	 * AuthResultRelay has saved it. The context must be able to host a dialog, such as an
	 * Activity.
	 */
	public void authorize(LoginListener listener) {
		AuthResultRelay authResultRelay = new AuthResultRelay(this, listener);
		LoginDialog loginDialog = new LoginDialog(context, authResultRelay, clientId, clientSecret, redirectUri);
		loginDialog.show();
	}

	public User getUser() {
		return this.user;
	}

	public User fetchUser(String userId) {
		User user = null;
		try {

			if (!isLoggedIn()) {
				return null;
			}
			// For userId "42" this requests .../v1/users/42/?access_token=TOKEN; a meta code other
			// than 200 gives null.
			String url = API_BASE_URL + "/users/" + userId + "/?access_token=" + accessToken;

			URL userInfoUrl = new URL(url);

			HttpsURLConnection conn = (HttpsURLConnection) userInfoUrl.openConnection();
			InputStream in = conn.getInputStream();
			String response = readStream(in);
			LogUtil.logDebug(TAG, response);

			user = InstagramParser.parseUserResponse(response);
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		}
		return user;

	}

	public String getAccessToken() {
		return this.accessToken;
	}

	/**
	 * Needs a token and a user whose id and name are both non-null and non-empty; full name and
	 * picture are not checked.
	 */
	public boolean isLoggedIn() {
		return (accessToken != null && user != null && user.getUserId() != null && user.getUserName() != null
				&& !user.getUserId().equals("") && !user.getUserName().equals(""));
	}

}

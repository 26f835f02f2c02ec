/*
 * Wraps a GoogleApiClient for the Plus API with login scope, plus a static helper that sends plain
 * text to the Google+ app. The instance registers itself as connection callback and failure
 * listener, and those callbacks only log. Callers are expected to connect before using
 * getAccountName, signOut or the +1 button, and to disconnect when done; setUrl and
 * setPlusOneButton supply the state that refreshPlusOneButton reads.
 */
package com.soldarix.lib.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.soldarix.lib.log.LogUtil;

/**
 * Google+ Sharing
 *
 */
public class GooglePlusShare implements 
		ConnectionCallbacks, 
		OnConnectionFailedListener {
	
	private final static String TAG = GooglePlusShare.class.getSimpleName();
	private final static String MIME_PLAIN_TEXT = "text/plain";
	
	private final GoogleApiClient client;
	private final int state;
	private PlusOneButton plusOneButton = null;

	private static final String GOOGLE_PLUS_PACKAGE = "com.google.android.apps.plus";
	
	
	private String url = null;
	
	
	public GooglePlusShare(Context context) {
		super();
		state = 0;//ConnectionResult.SUCCESS;
		
		client = new GoogleApiClient.Builder(context)
	        .addApi(Plus.API)
	        .addScope(Plus.SCOPE_PLUS_LOGIN)
	        .addConnectionCallbacks(this)
	        .addOnConnectionFailedListener(this)
	        .build();
	}
	
	/**
	 * Builds an ACTION_SEND plain-text intent through ShareCompat and pins it to the Google+
	 * package; a null activity or a missing app ends in a caught exception and a false result.
	 */
	public static boolean shareToGooglePlus(Activity activity, int requestCode, String shareText) {
		try {
			
			activity.startActivityForResult(
					ShareCompat.IntentBuilder.from(activity).setText((CharSequence) shareText).setType(MIME_PLAIN_TEXT).getIntent().setPackage(GOOGLE_PLUS_PACKAGE), requestCode
			);
			return true;
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
			return false;
		}
	}
	
	public Dialog getPlayServicesErrorDialog(Activity activity, int requestCode) {
		
		return (activity != null ? GooglePlayServicesUtil.getErrorDialog(
				GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext()),
				activity, requestCode) : null);
	}
	
	public String getAccountName() {
		
		return (client != null ? Plus.AccountApi.getAccountName(client) : null);
	}
	
	/**
	 * The view must be a PlusOneButton, or the cast throws ClassCastException.
	 */
	public void setPlusOneButton(View view) {
		this.plusOneButton = (PlusOneButton) view;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void connect() {
		if (client != null) {
			client.connect();
		}
	}
	
	public void disconnect() {
		if (client != null) {
			client.disconnect();
		}
	}
	
	/**
	 * connect only starts an asynchronous connection, so the button may be initialized before the
	 * client is connected. The first initialize passes activity request code 0; if it throws, the
	 * listener-based overload is tried, and a failure there is only logged.
	 */
	public void refreshPlusOneButton(){
		if (client != null && plusOneButton != null) {
			if (!client.isConnected()) {
				client.connect();
			}
			
			try {
				plusOneButton.initialize(url, 0);
			} catch (Exception e) {
				LogUtil.logError(TAG, e);
				
				try {
					plusOneButton.initialize(url, new GooglePlusClickListener(this));
				} catch (Exception e2 ){
					LogUtil.logError(TAG, e2);
				}
			}
		}
	}
	
	
	// logout of Google Plus
	public void signOut() {
		// When the client is not connected, signOut does nothing.
		if (client != null && client.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(client);
			LogUtil.logDebug(TAG, "log out Google Plus");
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		LogUtil.logDebug(TAG, "GoogleApiClient connected");
	}

	@Override
	public void onConnectionSuspended(int state) {
		LogUtil.logDebug(TAG, "GoogleApiClient suspended");
	}

	@Override
	public void onConnectionFailed(ConnectionResult conResult) {
		LogUtil.logError(TAG, "GoogleApiClient connection failed");
	}
}

/*
 * Entry point for the app. start() checks the session, chooses Google or web sign-in in
 * createDialog and shows that dialog, which then begins its own flow. Results reach the caller's
 * AuthListener through a ControllerListener, which can replace the dialog with a web dialog after
 * a failed Google attempt. The current dialog field is shared with that listener, so switchUser
 * and forwardActivityResult only act once start() has created a dialog.
 */
package com.soldarix.lib.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.soldarix.lib.log.LogUtil;

public class AuthController {

	AuthListener listener;
	BaseAuthDialog dialog;
	Activity activity;
	String pendingAccount;
	AuthListener dialogListener;

	private static final String TAG = AuthController.class.getSimpleName();

	public AuthController(final Activity activity, final AuthListener listener){
		dialogListener = new ControllerListener(this);
		this.activity = activity;
		this.listener=listener;
	}

	/**
	 * Maps the session's auth state and the Play Services status to a service type, stores it on
	 * the session and builds the matching dialog. For example, STATE_DEFAULT with Play Services
	 * missing stays SERVICE_WEB, while SERVICE_GOOGLE with it missing becomes STATE_NONE, and null
	 * is returned.
	 */
	private BaseAuthDialog createDialog(AuthSession session){
		int serviceType = AuthSession.SERVICE_WEB;
		BaseAuthDialog d = null;
		int authState = session.getAuthState();
		switch(authState){
		case AuthSession.STATE_DEFAULT:
		case AuthSession.SERVICE_GOOGLE:
			switch(GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity)){
			case ConnectionResult.SUCCESS:
				serviceType = AuthSession.SERVICE_GOOGLE;
				break;
			case ConnectionResult.SERVICE_MISSING:
			case ConnectionResult.SERVICE_DISABLED:
			case ConnectionResult.SERVICE_INVALID:
				// only the default state falls back to web authentication
				if (authState != AuthSession.STATE_DEFAULT) {
					LogUtil.logError(TAG,"Can not install Google Play Service on this device");
					serviceType = AuthSession.STATE_NONE;
				}
				break;
			// Any status not listed here gives STATE_NONE, so no dialog is built.
			default:
				serviceType = AuthSession.STATE_NONE;
				break;
			}
			break;
		case AuthSession.SERVICE_WEB:
			break;
		default:
			serviceType = AuthSession.STATE_NONE;
			break;
		}

		// Stored before the dialog is built so that the dialogs and ControllerListener read the
		// chosen type from the shared session.
		session.setServiceType(serviceType);
		switch(serviceType){
		case AuthSession.SERVICE_GOOGLE:
			d = new GoogleAccountDialog(activity,dialogListener);
			break;
		case AuthSession.SERVICE_WEB:
			d =new WebAuthDialog(activity,dialogListener);
			break;
		default:
			break;
		}
		return d;
	}
	/**
	 * Close current Authentication Dialog
	 */
	public void dismiss(){
		if (dialog != null) dialog.close();
	}
	/**
	 * Choose another account to login
	 */
	public void switchUser(String email){
		if (dialog == null) LogUtil.logError(TAG,"Must login() before swithchUser()");
		else{
			if (dialog.isShowing()) dialog.dismiss();
			dialog = null;
			// Uses the singleton, which is the only AuthSession there can be because its
			// constructor is private.
			dialog = createDialog(AuthSession.getInstance());
			if (dialog != null) dialog.showForAccount(email);
		}
	}
	/**
	 * Forward activity result to the authentication dialog
	 */
	public void forwardActivityResult(int requestCode, int responseCode, Intent intent){
		// Lets GoogleAccountDialog resume after a recovery or registration activity that was
		// started with the session's request code.
		if (dialog != null) dialog.handleActivityResult(requestCode, responseCode, intent);
	}
	/**
	 * Begin authentication
	 * @param session Authentication Session
	 */
	public void start(AuthSession session){
		if (session == null || TextUtils.isEmpty(session.getClientName()) || session.getScopes().isEmpty()) {
			LogUtil.logError(TAG, "Google service or scopes not set");
			return;
		}
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
		dialog = createDialog(session);
		// updateWidth shows the dialog and then starts its sign-in flow.
		if (dialog != null) dialog.updateWidth();
	}
}

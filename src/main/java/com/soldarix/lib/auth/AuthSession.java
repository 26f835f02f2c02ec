/*
 * Singleton for the whole process. It holds the sign-in setup (client name, scopes, requested auth
 * state) and the outcome (chosen service, email, credential). configure() must run before
 * AuthController.start(), which rejects an empty client name or an empty scope list. The
 * controller then sets the service type, and the dialogs read it to decide where saved emails come
 * from.
 */
package com.soldarix.lib.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.webkit.CookieManager;

import com.google.api.client.auth.oauth2.Credential;

import java.util.ArrayList;
import java.util.List;

public class AuthSession {

	/**
	 * In createDialog, DEFAULT tries Google and falls back to web, the SERVICE_* values force one
	 * service, and NONE means no usable service.
	 */
	public static final int STATE_DEFAULT = 0;
	public static final int STATE_NONE = -1;

	public static final int SERVICE_GOOGLE = 1;
	public static final int SERVICE_WEB = 2;

	public static void logout(Context context,String client){
		// Signing out clears the client's stored tokens, every WebView cookie and the in-memory
		// credential. The saved Google email in AuthPrefs is left in place.
		TokenStore.clear(context,client);
		CookieManager.getInstance().removeAllCookie();
		AuthSession.getInstance().setAuthResult(null);
	}

	private static AuthSession instance;

	/**
	 * Set by AuthController.createDialog. Until then it is 0, which matches neither service.
	 */
	private int serviceType;
	private String email = null;

	private int authState = STATE_DEFAULT;
	/**
	 * Stays -1 until setRequestCode is called. It is used for the recovery and registration
	 * activities.
	 */
	private int requestCode = -1;

	private List<String> scopes = new ArrayList<>();
	private Credential authResult = null;
	private String clientName = "";


	public void setServiceType(int type){
		serviceType = type;
	}

	public void setAuthResult(Credential authResult){
		this.authResult = authResult;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public void configure(final String clientName,final List<String> scopes,final int authState){
		this.clientName = clientName;
		// Keeps the caller's list itself rather than a copy.
		this.scopes = scopes;
		this.authResult = null;
		this.authState = authState;
	}

	public boolean hasMultipleAccounts(Context context){
		// Web sign-in always reports true. Otherwise the result is true only when the device has
		// two or more "com.google" accounts.
		if (serviceType == AuthSession.SERVICE_WEB) return true;
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		return (accounts != null && accounts.length > 1);
	}

	public Credential getAuthResult(){
		return authResult;
	}

	public String getSavedEmail(Context context, String client){
		String email = "";
		// Any other service type, including an unset one, returns "".
		switch(serviceType){
		case AuthSession.SERVICE_GOOGLE:
			email = AuthPrefs.getSavedEmail(context,client);
			break;
		case AuthSession.SERVICE_WEB:
			email = TokenStore.getCurrentUser(context, client);
			break;
		}
		return email;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public String getClientName() {
		return clientName;
	}

	public List<String> getScopes() {
		return scopes;
	}

	public String getEmail() {
		return email;
	}

	public int getAuthState() {
		return authState;
	}

	public int getServiceType(){
		return serviceType;
	}

	int getRequestCode() {
		return requestCode;
	}

	private AuthSession(){
	}

	public static AuthSession getInstance(){
		if (instance == null) instance = new AuthSession();
		return instance;
	}
}

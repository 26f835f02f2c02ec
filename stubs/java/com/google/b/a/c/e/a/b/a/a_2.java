// Stand-in for google-api-client-android's GoogleAccountCredential under its obfuscated name.
// The real one asks Play services for the token; this one asks Android's AccountManager for an
// "oauth2:<scopes>" token of the selected Google account, and puts it on each Drive request.
package com.google.b.a.c.e.a.b.a;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.soldarix.lib.auth.util.AuthConstants;

import java.io.IOException;
import java.util.Collection;

/**
 * intercept puts j()'s token for the account chosen by a(name) into a Bearer header of each
 * request that initialize prepares.
 */
public class a_2 implements HttpRequestInitializer, HttpExecuteInterceptor {
    private final Context context;
    private final String tokenType;
    private Account account;

    private a_2(Context context, String tokenType) {
        this.context = context;
        this.tokenType = tokenType;
    }

    /** usingOAuth2 */
    public static a_2 a(Context context, Collection<String> scopes) {
        return new a_2(context, AuthConstants.OAUTH2_PREFIX + TextUtils.join(" ", scopes));
    }

    /** setSelectedAccountName: an unknown name clears the selection. */
    public a_2 a(String accountName) {
        account = null;
        for (Account candidate : d()) {
            if (candidate.name.equals(accountName)) {
                account = candidate;
            }
        }
        return this;
    }

    /** getAllAccounts */
    public Account[] d() {
        return AccountManager.get(context).getAccountsByType(AuthConstants.GOOGLE_ACCOUNT_TYPE);
    }

    /** newChooseAccountIntent: Android's account picker, which also offers to add an account. */
    public Intent i() {
        return AccountManager.newChooseAccountIntent(account, null,
                new String[] { AuthConstants.GOOGLE_ACCOUNT_TYPE }, null, null, null, null);
    }

    /** getToken */
    public String j() throws IOException, GoogleAuthException {
        if (account == null) {
            throw new GoogleAuthException("No account selected");
        }
        Bundle result;
        try {
            result = AccountManager.get(context).getAuthToken(account, tokenType, null, false, null, null).getResult();
        } catch (android.accounts.OperationCanceledException | android.accounts.AuthenticatorException e) {
            throw new GoogleAuthException(String.valueOf(e.getMessage()));
        }
        Intent consent = result.getParcelable(AccountManager.KEY_INTENT);
        if (consent != null) {
            throw new UserRecoverableAuthException("NeedPermission", consent);
        }
        String token = result.getString(AccountManager.KEY_AUTHTOKEN);
        if (TextUtils.isEmpty(token)) {
            throw new GoogleAuthException("No token for " + account.name);
        }
        return token;
    }

    @Override
    public void initialize(HttpRequest request) {
        // Unlike the library's credential, no unsuccessful-response handler is set, so a 401
        // neither clears the token nor retries the request.
        request.setInterceptor(this);
    }

    @Override
    public void intercept(HttpRequest request) throws IOException {
        try {
            request.getHeaders().setAuthorization("Bearer " + j());
        } catch (GoogleAuthException e) {
            // The library throws UserRecoverableAuthIOException or GoogleAuthIOException here,
            // while this stub turns every failure into a plain IOException.
            throw new IOException(e);
        }
    }
}

/*
 * Turns Google OAuth2 consent into a Credential and publishes it through the AuthSession
 * singleton. The constructor builds one authorization-code flow from the session's scopes plus the
 * email scope, so an instance must exist before a URL is built or a code is exchanged. A code is
 * exchanged for tokens, the userinfo endpoint supplies the account email, and the credential is
 * stored. A saved refresh token bypasses the flow and is refreshed directly. Failures give null,
 * or an empty URL.
 */
package com.soldarix.lib.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.oauth2.Oauth2;
import com.google.api.services.oauth2.model.Userinfo;
import com.soldarix.lib.auth.util.AuthConstants;
import com.soldarix.lib.log.LogUtil;

import java.io.IOException;
import java.util.List;

class CredentialHelper {
    private static final String TAG = CredentialHelper.class.getSimpleName();

    /**
     * Shared by the URL builder and the code exchange, so both use the same client id, scopes and
     * settings.
     */
    GoogleAuthorizationCodeFlow authFlow;

    CredentialHelper() {
        List<String> scopes = AuthSession.getInstance().getScopes();
        scopes.add(AuthConstants.EMAIL_SCOPE);

        // Offline access asks for a refresh token, and the forced approval prompt shows consent
        // every time, so a refresh token is issued again on repeat sign-ins; the client secret is
        // empty.
        authFlow = new GoogleAuthorizationCodeFlow.Builder(new NetHttpTransport(), new GsonFactory(),
                AuthConstants.CLIENT_ID, AuthConstants.EMPTY,
                scopes).setAccessType("offline").setApprovalPrompt("force").build();
    }

    Credential createCredentialFromAuthCode(String authCode) {
        LogUtil.logDebug(TAG, "createCredentialByAuthCode");

        GsonFactory jsonFactory = new GsonFactory();
        NetHttpTransport httpTransport = new NetHttpTransport();

        Credential credential = null;

        try {
            // The redirect URI must match the one in the authorization URL, or the token endpoint
            // rejects the exchange.
            GoogleTokenResponse tokenResponse = authFlow.newTokenRequest(authCode).setRedirectUri(AuthConstants.OOB_REDIRECT_URI).execute();

            credential = new GoogleCredential.Builder().setJsonFactory(jsonFactory).setTransport(httpTransport).setClientSecrets(AuthConstants.CLIENT_ID, AuthConstants.EMPTY).build();
            credential.setFromTokenResponse(tokenResponse);

            // The email is returned only because the constructor added the email scope.
            Userinfo userInfo = new Oauth2.Builder(httpTransport, jsonFactory, credential).setApplicationName("Oauth2").build().userinfo().get().execute();
            LogUtil.logInfo(TAG, "User info=" + userInfo);

            AuthSession.getInstance().setEmail(userInfo.getEmail());

            LogUtil.logDebug(TAG, "SetNewCredentialInGService: ");
            AuthSession.getInstance().setAuthResult(credential);
        } catch (Exception e) {
            credential = null;
            LogUtil.logError(TAG, e.getMessage(), e.getStackTrace());
        }

        return credential;
    }

    String getAuthorizationUrl() {
        String res = "";
        try {
            res = authFlow.newAuthorizationUrl().setRedirectUri(AuthConstants.OOB_REDIRECT_URI).build();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return res;
    }

    /**
     * Does not use authFlow: the refresh token and client id alone obtain a new access token. The
     * stored email is not updated, and only IOException is caught.
     */
    Credential createCredentialFromRefreshToken(String refreshToken) {
        LogUtil.logDebug(TAG, "createCredentialByRefreskToken");

        Credential credential = null;
        GsonFactory jsonFactory = new GsonFactory();
        NetHttpTransport httpTransport = new NetHttpTransport();

        try {
            credential = new GoogleCredential.Builder().setJsonFactory(jsonFactory).setTransport(httpTransport)
                    .setClientSecrets(AuthConstants.CLIENT_ID, AuthConstants.EMPTY)
                    .build();

            credential.setRefreshToken(refreshToken);
            credential.refreshToken();

            LogUtil.logDebug(TAG, "SetSavedCredentialInGService");
            AuthSession.getInstance().setAuthResult(credential);
        } catch (IOException e) {
            credential = null;
        }

        return credential;
    }
}

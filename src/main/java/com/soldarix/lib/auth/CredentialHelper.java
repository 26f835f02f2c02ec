package com.soldarix.lib.auth;

import com.soldarix.lib.auth.util.AuthConstants;
import com.soldarix.lib.log.LogUtil;

import java.io.IOException;
import java.util.List;

class CredentialHelper {
    private static final String TAG = CredentialHelper.class.getSimpleName();

    com.google.b.a.c.b.b.f authFlow;

    CredentialHelper() {
        List<String> scopes = AuthSession.getInstance().getScopes();
        scopes.add(AuthConstants.EMAIL_SCOPE);

        authFlow = new com.google.b.a.c.b.b.g(new com.google.b.a.d.b.f(), new com.google.b.a.e.b.a_2(),
                AuthConstants.CLIENT_ID, AuthConstants.EMPTY,
                scopes).f("offline").e("force").p();
    }

    com.google.b.a.a.b.o createCredentialFromAuthCode(String authCode) {
        LogUtil.logDebug(TAG, "createCredentialByAuthCode");

        com.google.b.a.e.b.a_2 jsonFactory = new com.google.b.a.e.b.a_2();
        com.google.b.a.d.b.f httpTransport = new com.google.b.a.d.b.f();

        com.google.b.a.a.b.o credential = null;

        try {
            com.google.b.a.c.b.b.w tokenResponse = authFlow.c(authCode).g(AuthConstants.OOB_REDIRECT_URI).m();

            credential = new com.google.b.a.c.b.b.n().b(jsonFactory).b(httpTransport).a(AuthConstants.CLIENT_ID, AuthConstants.EMPTY).j();
            credential.a(tokenResponse);

            com.google.b.b.b.a.d userInfo = new com.google.b.b.b.b(httpTransport, jsonFactory, credential).i("Oauth2").n().m().a().u();
            LogUtil.logInfo(TAG, "User info=" + userInfo.r());

            AuthSession.getInstance().setAccountName(userInfo.a());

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
            res = authFlow.p().i(AuthConstants.OOB_REDIRECT_URI).s();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return res;
    }

    com.google.b.a.a.b.o createCredentialFromRefreshToken(String refreshToken) {
        LogUtil.logDebug(TAG, "createCredentialByRefreskToken");

        com.google.b.a.a.b.o credential = null;
        com.google.b.a.e.b.a_2 jsonFactory = new com.google.b.a.e.b.a_2();
        com.google.b.a.d.b.f httpTransport = new com.google.b.a.d.b.f();

        try {
            credential = new com.google.b.a.c.b.b.n().b(jsonFactory).b(httpTransport)
                    .a(AuthConstants.CLIENT_ID, AuthConstants.EMPTY)
                    .j();

            credential.b(refreshToken);
            credential.l();

            LogUtil.logDebug(TAG, "SetSavedCredentialInGService");
            AuthSession.getInstance().setAuthResult(credential);
        } catch (IOException e) {
            credential = null;
        }

        return credential;
    }
}

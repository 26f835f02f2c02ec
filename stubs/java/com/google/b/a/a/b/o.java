// Stand-in for google-oauth-client's Credential under its obfuscated name: a GoogleCredential
// (google-api-client) with the obfuscated members the app calls.
package com.google.b.a.a.b;

import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;

import java.io.IOException;

public class o extends GoogleCredential {
    public o(GoogleCredential.Builder builder) {
        super(builder);
    }

    public String a() {
        return getAccessToken();
    }

    public o a(String accessToken) {
        setAccessToken(accessToken);
        return this;
    }

    public o a(TokenResponse response) {
        setFromTokenResponse(response);
        return this;
    }

    public o b(String refreshToken) {
        setRefreshToken(refreshToken);
        return this;
    }

    public String g() {
        return getRefreshToken();
    }

    public boolean l() throws IOException {
        return refreshToken();
    }
}

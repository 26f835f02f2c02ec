// Stand-in for google-api-client's GoogleCredential.Builder under its obfuscated name; build (j)
// gives the obfuscated Credential.
package com.google.b.a.c.b.b;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.b.a.a.b.o;

public class n extends GoogleCredential.Builder {
    public n b(JsonFactory jsonFactory) {
        setJsonFactory(jsonFactory);
        return this;
    }

    public n b(HttpTransport transport) {
        setTransport(transport);
        return this;
    }

    public n a(String clientId, String clientSecret) {
        setClientSecrets(clientId, clientSecret);
        return this;
    }

    public o j() {
        return new o(this);
    }
}

// Stand-in for google-api-services-drive's Drive.Builder under its obfuscated name. The root URL
// is a setting: system property "starprint.drive.rootUrl" (for tests and local runs, the Drive
// stand-in server on this machine), else Drive's own.
package com.google.b.b.a;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.drive.Drive;

public class g {
    public static final String ROOT_URL_PROPERTY = "starprint.drive.rootUrl";

    private final Drive.Builder builder;

    public g(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer initializer) {
        builder = new Drive.Builder(transport, jsonFactory, initializer)
                .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, Drive.DEFAULT_ROOT_URL));
    }

    public a_2 n() {
        return new a_2(builder.build());
    }
}

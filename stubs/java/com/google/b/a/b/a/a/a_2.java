// Stand-in for google-api-client-android's AndroidHttp under its obfuscated name:
// newCompatibleTransport (a) gives google-http-client's NetHttpTransport, as it does on
// current Android versions.
package com.google.b.a.b.a.a;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;

public class a_2 {
    public static HttpTransport a() {
        return new NetHttpTransport();
    }
}

// Stand-in for google-api-services-drive's Drive under its obfuscated name: hands on to Drive.
package com.google.b.b.a;

import com.google.api.client.http.HttpRequestFactory;
import com.google.api.services.drive.Drive;

public class a_2 {
    private final Drive drive;

    a_2(Drive drive) {
        this.drive = drive;
    }

    /** getRequestFactory */
    public HttpRequestFactory e() {
        return drive.getRequestFactory();
    }

    /** children */
    public Drive.Children q() {
        return drive.children();
    }

    /** files */
    public Drive.Files s() {
        return drive.files();
    }
}

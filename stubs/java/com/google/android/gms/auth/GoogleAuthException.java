// Stand-in for Play services' com.google.android.gms.auth.GoogleAuthException (not served on
// Maven Central): a token could not be had.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}

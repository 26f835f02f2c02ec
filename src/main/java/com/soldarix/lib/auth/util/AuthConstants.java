/*
 * Shared constants: the OAuth client id and out-of-band redirect, scope URLs with one-letter type
 * codes, and the key parts TokenStore appends to service ids and user names.
 */
package com.soldarix.lib.auth.util;

public class AuthConstants {
    public static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    /**
     * With the out-of-band redirect, Google shows the authorization code to the user instead of
     * redirecting.
     */
    public static final String OOB_REDIRECT_URI = "urn:ietf:wg:oauth:2.0:oob";
    public static final String BLANK_URL = "about:blank";
    /**
     * Also serves as the empty client secret and as the default for missing preferences.
     */
    public static final String EMPTY = "";

    // OAuth2 Scopes
    // Enable drive api scope
    public static final String DRIVE_TYPE_CODE = "D";
    public static final String DRIVE_SCOPE = "https://www.googleapis.com/auth/drive";
    // Mail scope
    public static final String MAIL_TYPE_CODE = "M";
    public static final String MAIL_SCOPE = "https://mail.google.com";
    public static final String EMAIL_SCOPE = "https://www.googleapis.com/auth/userinfo.email";

    // Preference key parts
    public static final String RT_SUFFIX = "RT";
    public static final String UC_SUFFIX = "UC";
    public static final String DU_SUFFIX = "DU";
    public static final String U_PREFIX = "U";

    // Google account type and OAuth2 token type prefix
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    public static final String OAUTH2_PREFIX = "oauth2:";
}

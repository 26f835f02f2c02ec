/*
 * Supplies the scope list and one-letter type code for mail access and for Drive access; each
 * scope call returns a new mutable list, so callers may add to it.
 */
package com.soldarix.lib.auth.util;

import java.util.ArrayList;
import java.util.List;

public class AuthScopes {
    public static List<String> mailScopes() {
        List<String> scopes = new ArrayList<String>();
        scopes.add(AuthConstants.MAIL_SCOPE);

        return scopes;
    }

    public static String mailTypeCode() {
        return AuthConstants.MAIL_TYPE_CODE;
    }

    public static List<String> driveScopes() {
        List<String> scopes = new ArrayList<String>();
        scopes.add(AuthConstants.DRIVE_SCOPE);

        return scopes;
    }

    public static String driveTypeCode() {
        return AuthConstants.DRIVE_TYPE_CODE;
    }
}

// Stand-in for Google Play services' com.google.android.gms.plus.Plus (not served on Maven
// Central): the Google+ API handle and account calls. No account is ever signed in here.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {
    private Plus() {
    }

    public static final GoogleApiClient.Api API = new GoogleApiClient.Api();
    public static final GoogleApiClient.Scope SCOPE_PLUS_LOGIN = new GoogleApiClient.Scope("https://www.googleapis.com/auth/plus.login");
    public static final Account AccountApi = new Account();

    public static final class Account {
        Account() {
        }

        /** Null: no account is signed in. */
        public String getAccountName(GoogleApiClient client) {
            return null;
        }

        public void clearDefaultAccount(GoogleApiClient client) {
        }
    }
}

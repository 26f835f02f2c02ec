// Stand-in for Play services' com.google.android.gms.iid.InstanceID (an AAR only). No network:
// getToken gives a plain local token ("standin-" and a random UUID, made once per app install and
// kept in the app's preferences "gms_iid_standin"), the same for every sender and scope.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public final class InstanceID {
    private static final String PREFS = "gms_iid_standin";
    private static final String TOKEN_KEY = "token";

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (InstanceID.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(TOKEN_KEY, null);
            if (token == null) {
                token = "standin-" + UUID.randomUUID();
                prefs.edit().putString(TOKEN_KEY, token).commit();
            }
            return token;
        }
    }
}

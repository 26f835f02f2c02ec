// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil (not
// served on Maven Central). It answers as a phone with Play services does: every check answers
// SUCCESS (sign-in then goes through the device's Google accounts, push through GCM); the error
// dialog for any code but SUCCESS is a plain notice that Play services are not available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

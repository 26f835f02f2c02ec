// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil (not
// served on Maven Central). This machine has no Play services: every check answers
// SERVICE_MISSING, and the error dialog for any code but SUCCESS is a plain notice saying so.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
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

package com.soldarix.contents.impl;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Google sign-in: a device with Play services installed, so the app signs in
 * with a device account (which the test gives through Robolectric's AccountManager) rather than
 * the web page. Without it the app's stand-in answers "missing" and the web sign-in opens.
 */
@Implements(GooglePlayServicesUtil.class)
public class ShadowPlayServices {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}

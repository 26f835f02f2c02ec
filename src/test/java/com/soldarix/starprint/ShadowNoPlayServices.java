package com.soldarix.starprint;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A phone without Play services (an Amazon device, or one without Google's apps), for a test that
 * needs one: the project's stand-in answers that they are present.
 */
@Implements(GooglePlayServicesUtil.class)
public class ShadowNoPlayServices {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}

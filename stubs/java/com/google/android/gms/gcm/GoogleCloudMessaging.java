// Stand-in for Google Cloud Messaging's com.google.android.gms.gcm.GoogleCloudMessaging (Play
// services, an AAR only): the scope an InstanceID token for GCM is asked under.
package com.google.android.gms.gcm;

public final class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}

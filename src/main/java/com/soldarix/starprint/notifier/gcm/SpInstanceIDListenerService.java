package com.soldarix.starprint.notifier.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class SpInstanceIDListenerService extends InstanceIDListenerService
{
    /**
     * Called when the InstanceID token is updated, including when it is first generated.
     */
    @Override
    public void onTokenRefresh()
    {
        // Fetch the updated Instance ID token and register it with the server.
        Intent intent = new Intent(this, GcmRegistrationIntentService.class);
        // Token fetching is handed to the IntentService so it does not run on the main thread.
        startService(intent);
    }
}

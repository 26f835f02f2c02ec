/*
 * Fetches a GCM registration token from InstanceID on the IntentService worker thread and forwards
 * it to PushNotifier.sendRegistration, tagged with the Google provider and the GCM channel.
 * SpInstanceIDListenerService starts it each time the token refreshes. Any exception during the
 * fetch or the send is caught and logged at debug level. Nothing is retried here, so the next
 * refresh is the next attempt.
 */
package com.soldarix.starprint.notifier.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.notifier.PushChannel;
import com.soldarix.starprint.notifier.PushNotifier;
import com.soldarix.starprint.notifier.PushProvider;

public class GcmRegistrationIntentService extends IntentService
{
    private static final String TAG = GcmRegistrationIntentService.class.getSimpleName();
    
    public GcmRegistrationIntentService()
    {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }
    
    @Override
    protected void onHandleIntent(Intent intent)
    {
        try
        {
            InstanceID instanceID = InstanceID.getInstance(this);
            String registrationToken = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            LogUtil.logInfo(TAG, "GCM Registration Token received");
            PushNotifier.sendRegistration(this, PushProvider.google, PushChannel.GCM, registrationToken);
        }
        catch (Exception e)
        {
            LogUtil.logDebug(TAG, "Failed to complete token refresh", e);
        }
    }
}

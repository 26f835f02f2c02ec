/*
 * Receives each GCM downstream message in a listener service and passes its data bundle, with this
 * service as the context, to PushNotifier.showNotification for display.
 */
package com.soldarix.starprint.notifier.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.soldarix.starprint.notifier.PushNotifier;

public class GcmMessageHandlerService extends GcmListenerService
{
    private static final String TAG = GcmMessageHandlerService.class.getSimpleName();
    
    @Override
    public void onMessageReceived(String notification, Bundle data)
    {
        PushNotifier.showNotification(this, data);
    }
}

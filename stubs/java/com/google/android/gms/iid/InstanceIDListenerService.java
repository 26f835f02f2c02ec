// Stand-in for Play services' com.google.android.gms.iid.InstanceIDListenerService (an AAR only).
// Nothing refreshes tokens on its own; the app's onTokenRefresh runs when the service is started
// like Android starts it: an Intent with the action com.google.android.gms.iid.InstanceID. The
// service stops itself afterwards.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class InstanceIDListenerService extends Service {
    static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for Amazon Device Messaging's com.amazon.device.messaging.ADMMessageReceiver (not
// served on Maven Central): a BroadcastReceiver that hands every ADM broadcast it gets
// (com.amazon.device.messaging.intent.REGISTRATION / .RECEIVE) to the app's handler service, the
// class given to its constructor, by starting that service with the same intent.
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ADMMessageReceiver extends BroadcastReceiver {
    private final Class<?> handlerClass;

    public ADMMessageReceiver(Class<?> handlerClass) {
        this.handlerClass = handlerClass;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClass(context, handlerClass);
        context.startService(service);
    }
}

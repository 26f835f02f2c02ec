/*
 * Receives Amazon Device Messaging callbacks and passes them on to PushNotifier. The extras of an
 * incoming message become a notification. A new registration id is sent with provider amazon and
 * channel ADM, and an unregistration is reported with provider amazon. Registration errors are
 * only logged. The nested Receiver ties the ADM broadcast receiver to this handler class.
 */
package com.soldarix.starprint.notifier;

import android.content.Intent;
import android.os.Bundle;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.soldarix.lib.log.LogUtil;

public class ADMMessageHandler extends ADMMessageHandlerBase {
    private static final String tag = ADMMessageHandler.class.getSimpleName();

    public ADMMessageHandler() {
        super(ADMMessageHandler.class.getSimpleName());
    }

    @Override
    protected void onMessage(Intent intent) {
        LogUtil.logDebug(tag, "OnMessage");

        // A null intent is skipped. Extras from a non-null intent are passed on as they are, even
        // when null.
        if (intent != null) {
            Bundle extras = intent.getExtras();

            PushNotifier.showNotification(getApplicationContext(), extras);
        }
    }

    @Override
    protected void onRegistered(String s) {

        // The id ADM delivers in s is forwarded as the device's registration id.
        PushNotifier.sendRegistration(getApplicationContext(), PushProvider
                .amazon, PushChannel.ADM, s);

        LogUtil.logDebug(tag, "After onRegistered");
    }

    @Override
    protected void onRegistrationError(String s) {
        LogUtil.logError(tag, "ADM error: " + s);
    }

    @Override
    protected void onUnregistered(String s) {
        PushNotifier.sendUnregistration(getApplicationContext(), PushProvider
                .amazon, s);

        LogUtil.logDebug(tag, "After onUnregistered");
    }

    public static class Receiver extends ADMMessageReceiver {
        public Receiver() {
            // Names this handler class so that ADM broadcasts are delivered to it.
            super(ADMMessageHandler.class);
        }
    }
}

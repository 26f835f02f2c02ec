// Stand-in for Amazon Device Messaging's com.amazon.device.messaging.ADM (not served on Maven
// Central). No network: startRegister makes a plain local registration id ("standin-adm-" and a
// random UUID), keeps it in the app's preferences "adm_standin" (getRegistrationId gives it from
// then on, null before) and, later on the main looper as ADM does, broadcasts it to the app as
// ADM would: action com.amazon.device.messaging.intent.REGISTRATION with the extra
// "registration_id", to the app's ADMMessageReceiver when its manifest declares one.
// ADM is Amazon's platform service: the library is compiled against, and a device without it
// (any maker but Amazon, as Build.MANUFACTURER says; this host too) refuses: the constructor
// throws, as the ADM classes do off Amazon devices. The app guards that call ("ADM not
// supported on device"), so a Google Play build on a host without Play services has no push channel.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class ADM {
    static final String ACTION_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.amazon.device.messaging.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_UNREGISTERED = "unregistered";

    private static final String PREFS = "adm_standin";
    private static final String ID_KEY = "registration_id";

    private final Context context;

    public ADM(Context context) {
        if (!"Amazon".equalsIgnoreCase(Build.MANUFACTURER)) {
            throw new UnsupportedOperationException("ADM is not available on this device");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getRegistrationId() {
        return prefs().getString(ID_KEY, null);
    }

    public void startRegister() {
        final String id = "standin-adm-" + UUID.randomUUID();
        prefs().edit().putString(ID_KEY, id).commit();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_REGISTRATION);
                intent.setPackage(context.getPackageName());
                intent.putExtra(EXTRA_REGISTRATION_ID, id);
                context.sendBroadcast(intent);
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

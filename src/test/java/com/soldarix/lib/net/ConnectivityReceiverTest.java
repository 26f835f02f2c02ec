/*
 * Checks ConnectivityReceiver's listener calls across three CONNECTIVITY_ACTION broadcasts: no
 * active network, a switch from Wi-Fi to mobile, and one sent after unregistering. Each broadcast
 * is delivered by idling the main looper, and events records the calls in order.
 */
package com.soldarix.lib.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    /**
     * Builds a shadow NetworkInfo of the given type, marked available, with subtype 0 and with
     * detailed and coarse states set to match the connected flag.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void receiverReportsTheNetworkStateAndSwitchesUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final List<String> events = new ArrayList<String>();
        ConnectivityReceiver receiver = ConnectivityReceiver.register(context, new ConnectivityListener() {
            public void onConnectivityChanged(boolean isConnected) {
                events.add("connected=" + isConnected);
            }
            public void onNetworkSwitched(boolean isSwitchedToMobile) {
                events.add("toMobile=" + isSwitchedToMobile);
            }
        });

        // With no active network, the first broadcast is expected to give "connected=false".
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Mobile becomes the active network, while the extras say Wi-Fi dropped and mobile is the
        // other network. The expected result is "connected=true" followed by "toMobile=true".
        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, true);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(ConnectivityManager.TYPE_WIFI, false));
        change.putExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO, mobile);
        context.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();

        // After unregister, the third broadcast must add nothing, so the list holds exactly the
        // three entries above.
        ConnectivityReceiver.unregister(context, receiver);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("connected=false", "connected=true", "toMobile=true"), events);
    }
}

/*
 * First step of a two-stage bind. Once the connection service binds, it registers this app's
 * package name and the shared token. On a NONE reply it binds the printing service using the
 * client's unbindConnection, and then it releases this first binding.
 */
package vn.soldarix.apf.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import vn.soldarix.apf.aidl.ConnectionStub;

final class PrintServiceConnection implements ServiceConnection {

    final PrintServiceClient sdk;

    PrintServiceConnection(PrintServiceClient client) {
        sdk = client;
    }

    @Override
    public final void onServiceConnected(ComponentName cn, IBinder ibinder) {
        EError e = EError.UNKNOWN;
        try {
            e = ConnectionStub.asInterface(ibinder).connect(sdk.context.getPackageName(), PrintServiceClient.token);
            if (EError.NONE == e) {
                Intent intent = sdk.createIntent("vn.soldarix.apf.core.BIND_PRINTING_SERVICE", null);
                // BIND_AUTO_CREATE starts the printing service if it is not already running.
                sdk.context.bindService(intent, sdk.unbindConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs on both success and failure, so this binding lasts only for the connect call.
        sdk.context.unbindService(sdk.bindConnection);
        // Only failures are reported from here; success is not reported by this connection.
        if (sdk.listener != null && EError.NONE != e) {
            sdk.listener.fail(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName cn) {
        // Do nothing
    }

};

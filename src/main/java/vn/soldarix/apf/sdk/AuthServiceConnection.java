/*
 * When the printing service binds, this callback asks it to open a transaction for this app's
 * package name and the shared client token. On success it stores the service handle and the
 * connected flag on the shared PrintServiceClient. A disconnect clears both and tells the
 * listener.
 */
package vn.soldarix.apf.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import vn.soldarix.apf.aidl.IApfService;
import vn.soldarix.apf.aidl.PrintingServiceStub;

final class AuthServiceConnection implements ServiceConnection {

    final PrintServiceClient sdk;

    AuthServiceConnection(PrintServiceClient client) {
        sdk = client;
    }

    @Override
    public final void onServiceConnected(ComponentName cn, IBinder ibinder) {
        // This stays UNKNOWN when requestTransaction throws, so a remote failure takes the same
        // unbind path as a refusal.
        EError e = EError.UNKNOWN;
        IApfService apfService = PrintingServiceStub.asInterface(ibinder);
        try {
            e = apfService.requestTransaction(sdk.context.getPackageName(), PrintServiceClient.token);
        } catch (Exception ex) {
            // NO OP
        }
        // Only a NONE reply publishes the service and sets connected. Any other code unbinds
        // through the client's unbindConnection.
        if (EError.NONE == e) {
            sdk.service = apfService;
            sdk.connected = true;
        }
        if (EError.NONE != e) {
            sdk.context.unbindService(sdk.unbindConnection);
        }
        // The listener's fail method receives the code on every outcome, NONE included.
        if (sdk.listener != null) {
            sdk.listener.fail(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName cn) {
        // This runs when the service process goes away, so later calls find no service and
        // connected is false.
        sdk.service = null;
        sdk.connected = false;
        if (sdk.listener != null) {
            sdk.listener.complete();
        }
    }

};

/*
 * Dispatches service broadcasts to PrintServiceClient handlers according to the integer command in
 * extra 0001. Command 1 means progress, 2 job state, 3 scan events and 4 search events.
 */
package vn.soldarix.apf.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class CommandReceiver extends BroadcastReceiver {

    final PrintServiceClient sdk;

    CommandReceiver(PrintServiceClient client) {
        sdk = client;
    }

    @Override
    @Deprecated
    public final void onReceive(Context context, Intent intent) {
        // A missing command reads as -1, which matches no case, so the broadcast is ignored.
        int command = intent.getIntExtra("0001", -1);
        Bundle bundle = intent.getExtras();
        switch (command) {
            case 1:
                sdk.handleProgress(bundle);
                break;
            case 2:
                sdk.handleJobState(bundle);
                break;
            case 3:
                sdk.handleScanEvent(bundle);
                break;
            case 4:
                // Only asynchronous search results are handled here. Those with IS_ASYNC false are
                // left to TokenReceiver's token match.
                if (bundle.getBoolean("IS_ASYNC")) {
                    sdk.handleSearchEvent(bundle);
                }
                break;
        }
    }

};

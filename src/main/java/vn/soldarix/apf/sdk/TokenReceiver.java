/*
 * Forwards search results to PrintServiceClient.handleSearchEvent only when they are synchronous
 * (command 4 with IS_ASYNC false) and their TOKEN extra equals the token given at construction.
 */
package vn.soldarix.apf.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class TokenReceiver extends BroadcastReceiver {

    final PrintServiceClient sdk;
    final long token;

    TokenReceiver(PrintServiceClient client, long token) {
        sdk = client;
        this.token = token;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing command reads as 0 and is ignored.
        int command = intent.getIntExtra("0001", 0);
        if (command != 4) {
            return;
        }
        // Track only useful notification for current SDK
        Bundle bundle = intent.getExtras();
        if (!bundle.getBoolean("IS_ASYNC")) {
            // A missing TOKEN reads as 0, so it matches only if this receiver's token is also 0.
            if (bundle.getLong("TOKEN", 0) == token) {
                sdk.handleSearchEvent(bundle);
            }
        }
    }
};

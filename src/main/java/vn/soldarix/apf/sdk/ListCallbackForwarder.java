/*
 * Turns the service's printer-status binder callback into a ListCallback call by splitting the
 * comma-separated string. Any exception from parsing or from the app callback is swallowed.
 */
package vn.soldarix.apf.sdk;

import java.util.Arrays;
import java.util.List;

import vn.soldarix.apf.aidl.PrinterStatusStub;
import vn.soldarix.apf.sdk.callback.ListCallback;

final class ListCallbackForwarder extends PrinterStatusStub {

    final PrintServiceClient sdk;
    final ListCallback listener;

    ListCallbackForwarder(PrintServiceClient client, ListCallback delegate) {
        sdk = client;
        listener = delegate;
    }

    @Override
    public final void onStatus(final String tag, final long tstamp, final String list) {
        try {
            List<String> result = null;
            if (list != null) {
                // For example, "a,b,," yields [a, b], because split drops trailing empty strings.
                // A null string is passed on as null, and the resulting list has a fixed size.
                String[] arr = list.split(",");
                result = Arrays.asList(arr);
            }
            listener.onList(tag, tstamp, result);
        } catch (Exception ex) {
            // Fail silently!
        }
    }

};

/*
 * A PageCallback that stores each page of device results in a caller-owned SparseArray keyed by
 * page number. It also records the highest page number seen in a one-element array that the caller
 * shares.
 */
package vn.soldarix.apf.sdk;

import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

import vn.soldarix.apf.sdk.callback.PageCallback;

final class ResultCollector implements PageCallback {

    final PrintServiceClient sdk;
    final Looper looper;
    final SparseArray results;
    final int[] maxPage;

    ResultCollector(PrintServiceClient client, Looper looper,
            SparseArray results, int[] maxPage) {
        sdk = client;
        this.looper = looper;
        this.results = results;
        this.maxPage = maxPage;
    }

    @Override
    public final void onFinished() {
        // Stops the supplied looper, so a thread running its loop returns.
        looper.quit();
    }

    @Override
    public final void onPage(ArrayList<PrintDevice> devices, int pageNumber) {
        // A repeated page number replaces the earlier list. If pages arrive as 0, 2, 1 from a
        // starting value of 0, maxPage[0] ends at 2.
        results.put(pageNumber, devices);
        if (pageNumber > maxPage[0]) {
            maxPage[0] = pageNumber;
        }
    }

};

/*
 * Receives device results page by page, followed by a completion call.
 */
package vn.soldarix.apf.sdk.callback;

import java.util.ArrayList;

import vn.soldarix.apf.sdk.PrintDevice;

public interface PageCallback {

    void onFinished();

    void onPage(ArrayList<PrintDevice> records, int pageNumber);

}

/*
 * Receives a printer tag, a timestamp and the split status entries.
 */
package vn.soldarix.apf.sdk.callback;

import java.util.List;

public interface ListCallback {

    void onList(String printer, long tstamp, List<String> info);

}

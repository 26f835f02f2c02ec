/*
 * Callback that takes a long token and an int progress value.
 */
package vn.soldarix.apf.sdk.callback;

public interface ProgressCallback {

    void onProgress(long token, int progress);

}

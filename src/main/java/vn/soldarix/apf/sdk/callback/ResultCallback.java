/*
 * Callback with start, confirm and stop calls keyed by path; confirm also carries package info.
 */
package vn.soldarix.apf.sdk.callback;

import vn.soldarix.apf.sdk.ApfPackageInfo;

public interface ResultCallback {

    public void onStart(String path);

    public void onConfirm(String path, ApfPackageInfo data);

    public void onStop(String path);

}

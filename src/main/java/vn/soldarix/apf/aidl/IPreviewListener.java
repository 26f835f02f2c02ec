/*
 * Callback interface that PreviewListenerStub dispatches as transaction codes 1, 2 and 3:
 * onStarted, onProgress, onFinished.
 */
package vn.soldarix.apf.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPreviewListener extends IInterface {
    void onFinished(String str) throws RemoteException;

    void onProgress(String str, int i, String str2) throws RemoteException;

    void onStarted(String str) throws RemoteException;
}

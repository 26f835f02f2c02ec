/*
 * One-method callback interface that PrinterStatusStub dispatches as transaction 1.
 */
package vn.soldarix.apf.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinterStatus extends IInterface {
    void onStatus(String str, long j, String str2) throws RemoteException;
}

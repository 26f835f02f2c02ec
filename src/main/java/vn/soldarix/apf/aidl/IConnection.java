/*
 * Single-method binder interface, implemented by ConnectionStub subclasses and ConnectionProxy.
 */
package vn.soldarix.apf.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import vn.soldarix.apf.sdk.EError;

public interface IConnection extends IInterface {
    EError connect(String str, String str2) throws RemoteException;
}

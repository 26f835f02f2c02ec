/*
 * Service-side base for IConnection: a subclass supplies connect, and onTransact unpacks each
 * incoming call and writes the reply that ConnectionProxy reads back. asInterface turns any
 * IBinder into an IConnection, whether the service is in this process or remote.
 */
package vn.soldarix.apf.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import vn.soldarix.apf.sdk.EError;

public abstract class ConnectionStub extends Binder implements IConnection {
    public ConnectionStub() {
        // Registering the descriptor lets queryLocalInterface find this object when caller and
        // service share a process.
        attachInterface(this, "vn.soldarix.apf.aidl.IConnection");
    }

    /**
     * A null binder yields null; a local object with the right interface is returned directly with
     * no parceling, and anything else is wrapped in a ConnectionProxy.
     */
    public static IConnection asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("vn.soldarix.apf.aidl.IConnection");
        if (iin == null || !(iin instanceof IConnection)) {
            return new ConnectionProxy(obj);
        }
        return (IConnection) iin;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Throws SecurityException if the caller's interface token does not match.
                data.enforceInterface("vn.soldarix.apf.aidl.IConnection");
                // The two strings are read in the same order ConnectionProxy wrote them.
                EError _result = connect(data.readString(), data.readString());
                reply.writeNoException();
                // The int tells the proxy whether an EError follows, matching the check in
                // ConnectionProxy.connect.
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            // Answers with the descriptor string alone, with no exception header.
            case 1598968902:
                reply.writeString("vn.soldarix.apf.aidl.IConnection");
                return true;
            default:
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}

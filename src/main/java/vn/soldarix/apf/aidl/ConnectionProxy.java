/*
 * Client side of the IConnection call: connect packs its two strings into a parcel, sends them as
 * transaction 1 to the remote binder and unpacks the reply that ConnectionStub.onTransact writes.
 */
package vn.soldarix.apf.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import vn.soldarix.apf.sdk.EError;

final class ConnectionProxy implements IConnection {
    private IBinder remote;

    ConnectionProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    @Override // vn.soldarix.apf.aidl.IConnection
    public final EError connect(String serialNumber, String secureKey) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token lets the receiving stub's enforceInterface check that the call is meant
            // for this interface.
            _data.writeInterfaceToken("vn.soldarix.apf.aidl.IConnection");
            _data.writeString(serialNumber);
            _data.writeString(secureKey);
            // Flag 0 makes the call synchronous, so _reply is filled once transact returns.
            this.remote.transact(1, _data, _reply, 0);
            // Rethrows here any exception the service side recorded in the reply.
            _reply.readException();
            // A leading int of 0 means the service returned null; any other value means an EError
            // follows.
            EError _result = _reply.readInt() != 0 ? EError.CREATOR.createFromParcel(_reply) : null;
            return _result;
        } finally {
            // Both parcels go back to the pool even when the call throws.
            _reply.recycle();
            _data.recycle();
        }
    }
}

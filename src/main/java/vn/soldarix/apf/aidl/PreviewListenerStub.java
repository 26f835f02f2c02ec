/*
 * Receiving end of IPreviewListener: a subclass implements the three callbacks, and onTransact
 * maps transaction codes 1, 2 and 3 to onStarted, onProgress and onFinished. A sender must write
 * the interface token and then the arguments in exactly the order each case reads them: one
 * string, or string, int, string.
 */
package vn.soldarix.apf.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PreviewListenerStub extends Binder implements IPreviewListener {
    public PreviewListenerStub() {
        // Lets queryLocalInterface return this object to callers in the same process.
        attachInterface(this, "vn.soldarix.apf.aidl.IPreviewListener");
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Throws SecurityException when the token in data does not match this descriptor.
                data.enforceInterface("vn.soldarix.apf.aidl.IPreviewListener");
                onStarted(data.readString());
                // Only an exception header is written back, since these callbacks return no data.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("vn.soldarix.apf.aidl.IPreviewListener");
                onProgress(data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("vn.soldarix.apf.aidl.IPreviewListener");
                onFinished(data.readString());
                reply.writeNoException();
                return true;
            case 1598968902:
                // Answers with the descriptor string alone, with no exception header.
                reply.writeString("vn.soldarix.apf.aidl.IPreviewListener");
                return true;
            default:
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}

/*
 * Receiving end of IPrinterStatus: for code 1, onTransact checks the interface token, reads a
 * string, a long and a string in that order and passes them to the subclass's onStatus.
 */
package vn.soldarix.apf.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PrinterStatusStub extends Binder implements IPrinterStatus {
    public PrinterStatusStub() {
        // Lets queryLocalInterface return this object to callers in the same process.
        attachInterface(this, "vn.soldarix.apf.aidl.IPrinterStatus");
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("vn.soldarix.apf.aidl.IPrinterStatus");
                onStatus(data.readString(), data.readLong(), data.readString());
                // Only an exception header goes back, since onStatus returns nothing.
                reply.writeNoException();
                return true;
            case 1598968902:
                // Answers with the descriptor string alone, with no exception header.
                reply.writeString("vn.soldarix.apf.aidl.IPrinterStatus");
                return true;
            default:
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}

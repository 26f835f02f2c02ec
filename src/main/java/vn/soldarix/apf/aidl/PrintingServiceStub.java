/*
 * Carries IApfService calls across a Binder: onTransact on the service side unpacks each numbered
 * request from the data parcel, calls the abstract method a subclass implements and writes the
 * result into the reply, while the nested Proxy does the mirror image on the client side. Both
 * sides share one wire format per code, built from the static helpers writeBundle, readBundle and
 * writeError, so an argument added or reordered on one side must change on the other too. Each
 * request starts with the interface token that Proxy.request writes and enforceInterface checks,
 * and each reply starts with the exception header that writeNoException writes and readException
 * reads.
 */
package vn.soldarix.apf.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import vn.soldarix.apf.sdk.EError;

/**
 * Service side of IApfService, on the pattern of ConnectionStub: transaction codes follow the
 * interface's declaration order. In the app's own process asInterface returns the service object
 * itself, so calls skip the parcels; a binder from another process gets a Proxy.
 */
public abstract class PrintingServiceStub extends Binder implements IApfService {
    /**
     * Must equal the token every Proxy request writes and every incoming call is checked against;
     * it is also the key attachInterface and queryLocalInterface match on, so a caller sending any
     * other string is refused by enforceInterface.
     */
    static final String DESCRIPTOR = "vn.soldarix.apf.aidl.IApfService";

    public PrintingServiceStub() {
        // Registers this object under DESCRIPTOR so that queryLocalInterface on this binder, in
        // the same process, returns the object itself, which is what lets asInterface skip the
        // Proxy.
        attachInterface(this, DESCRIPTOR);
    }

    public static IApfService asInterface(IBinder obj) {
        // A null binder gives null rather than a proxy, so callers must check the result before
        // using it.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // Only a local binder attached under DESCRIPTOR comes back as the service object; any
        // other binder, including one attached under another interface, is wrapped in a Proxy that
        // talks through transact.
        if (iin == null || !(iin instanceof IApfService)) {
            return new Proxy(obj);
        }
        return (IApfService) iin;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        // The stub is its own binder, whereas Proxy.asBinder hands back the remote binder it
        // wraps.
        return this;
    }

    /**
     * Writes a presence int and then the bundle: writeBundle(p, null) adds a single 0 and nothing
     * more, while a bundle adds 1 followed by its own parcel form, which readBundle reads back.
     */
    static void writeBundle(Parcel p, Bundle b) {
        p.writeInt(b != null ? 1 : 0);
        if (b != null) {
            b.writeToParcel(p, 0);
        }
    }

    static Bundle readBundle(Parcel p) {
        // Must be called exactly where writeBundle wrote, because the parcel carries no field
        // names; a missed or extra read shifts every later value in the same parcel.
        return p.readInt() != 0 ? Bundle.CREATOR.createFromParcel(p) : null;
    }

    // A leading 1 or 0 tells whether an EError follows, as in ConnectionStub.
    static void writeError(Parcel p, EError e) {
        p.writeInt(e != null ? 1 : 0);
        if (e != null) {
            // Flag 1 writes the error in its return-value form; the Proxy's requestTransaction
            // reads the same leading int and then decodes the error with EError.CREATOR.
            e.writeToParcel(p, 1);
        }
    }

    // The listeners' stubs have no proxy, so a listener from another process arrives as null.
    static IPrinterStatus statusListener(IBinder b) {
        IInterface iin = b == null ? null : b.queryLocalInterface("vn.soldarix.apf.aidl.IPrinterStatus");
        // A null binder, or one attached under another interface, also yields null, so the
        // implementations receiving these listeners have to accept null.
        return iin instanceof IPrinterStatus ? (IPrinterStatus) iin : null;
    }

    static IPreviewListener previewListener(IBinder b) {
        // Same lookup as statusListener, for the listener that arrives with submitBundle.
        IInterface iin = b == null ? null : b.queryLocalInterface("vn.soldarix.apf.aidl.IPreviewListener");
        return iin instanceof IPreviewListener ? (IPreviewListener) iin : null;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // This code is answered with the descriptor string alone, before and without the
        // interface-token check below, so it works even for a parcel that carries no token.
        if (code == 1598968902) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Codes outside 1 to 46 go to Binder's own handling, so only the 46 numbered methods below
        // can be reached through this switch.
        if (code < 1 || code > 46) {
            return super.onTransact(code, data, reply, flags);
        }
        // Reads the token written by Proxy.request and throws if it names another interface, so a
        // parcel meant for another binder never reaches the argument reads below.
        data.enforceInterface(DESCRIPTOR);
        // Each case reads its arguments in the order the matching Proxy method wrote them, calls
        // the implementation, writes the no-exception header and then the result; booleans travel
        // as int 1 or 0.
        switch (code) {
            case 1: { boolean result = checkBundle(readBundle(data));
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            // The string is read before the long, the order checkValue writes them; swapping the
            // reads would pair the wrong bytes with each value.
            case 2: { boolean result = checkValue(data.readString(), data.readLong());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            // No arguments follow the token, so the implementation is called at once.
            case 3: { int result = count();
                reply.writeNoException(); reply.writeInt(result); return true; }
            case 4: { boolean result = deleteItem(data.readString());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            case 5: { boolean result = exists(data.readString());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            // A null result goes out as a single 0, which the Proxy's readBundle turns back into
            // null.
            case 6: { Bundle result = findBundle(data.readString());
                reply.writeNoException(); writeBundle(reply, result); return true; }
            // A null array is written with a negative length, which createStringArray on the Proxy
            // side reads back as null.
            case 7: { String[] result = getColumnNames(data.readString());
                reply.writeNoException(); reply.writeStringArray(result); return true; }
            case 8: { String result = getCode(data.readString());
                reply.writeNoException(); reply.writeString(result); return true; }
            case 9: { Bundle result = getBundle(data.readLong());
                reply.writeNoException(); writeBundle(reply, result); return true; }
            case 10: { Bundle result = getBundleByCode(data.readString());
                reply.writeNoException(); writeBundle(reply, result); return true; }
            // Lists of bundles go out with writeTypedList, which the Proxy's bundles helper reads
            // with createTypedArrayList and Bundle.CREATOR; a null list comes back as null.
            case 11: { List<Bundle> result = getBundles();
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            // The string precedes the int here, matching getBundlesByName on the Proxy side.
            case 12: { List<Bundle> result = getBundlesByName(data.readString(), data.readInt());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 13: { List<Bundle> result = getBundlesByType(data.readInt());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 14: { String result = getDescription(data.readString());
                reply.writeNoException(); reply.writeString(result); return true; }
            case 15: { String result = getLabel(data.readString());
                reply.writeNoException(); reply.writeString(result); return true; }
            case 16: { boolean result = setLongValue(data.readString(), data.readLong());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            // The array travels with its length first, so the Proxy's createFloatArray gets back
            // an array of the same size, or null for a null result.
            case 17: { float[] result = getMeasurements(data.readString(), data.readString());
                reply.writeNoException(); reply.writeFloatArray(result); return true; }
            case 18: { String result = getName(data.readString());
                reply.writeNoException(); reply.writeString(result); return true; }
            case 19: { List<String> result = getNames();
                reply.writeNoException(); reply.writeStringList(result); return true; }
            // The long result has no presence flag, unlike bundles, so the Proxy reads exactly
            // eight bytes after the header.
            case 20: { long result = getTimestamp(readBundle(data));
                reply.writeNoException(); reply.writeLong(result); return true; }
            case 21: { String result = getValue(data.readString());
                reply.writeNoException(); reply.writeString(result); return true; }
            case 22: { boolean result = hasValueAtLeast(data.readString(), data.readLong());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            case 23: { boolean result = isPresent(data.readString());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            case 24: { boolean result = isValid(data.readString());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            case 25: { List<Bundle> result = listArchive(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 26: { List<Bundle> result = listBundles(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 27: { List<Bundle> result = listEntries(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 28: { List<Bundle> result = listGroup(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 29: { List<Bundle> result = listHistory(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 30: { List<Bundle> result = listItems(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 31: { List<Bundle> result = listPending(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 32: { List<Bundle> result = listRecords(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 33: { List<Bundle> result = listSection(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 34: { List<Bundle> result = listStatus(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            case 35: { boolean result = matchesValue(data.readString(), data.readLong());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            case 36: { List<Bundle> result = queryBundles(data.readString());
                reply.writeNoException(); reply.writeTypedList(result); return true; }
            // The method has no result, so the reply holds only the no-exception header and the
            // Proxy recycles it without reading further.
            case 37: registerStatusListener(statusListener(data.readStrongBinder())); reply.writeNoException(); return true;
            // With writeError, no error is sent as one int 0, for which the Proxy returns null.
            case 38: { EError result = requestTransaction(data.readString(), data.readString());
                reply.writeNoException(); writeError(reply, result); return true; }
            case 39: { boolean result = saveBundle(readBundle(data), data.readInt());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            // The bundle is read before the listener's binder, the order submitBundle writes them
            // on the Proxy side.
            case 40: { String result = submitBundle(readBundle(data), previewListener(data.readStrongBinder()));
                reply.writeNoException(); reply.writeString(result); return true; }
            // The flag travels as an int, and any nonzero value reads as true.
            case 41: { boolean result = setFlag(data.readString(), data.readInt() != 0);
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            case 42: { boolean result = setOption(data.readInt(), data.readString());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            case 43: { boolean result = setValue(data.readString(), data.readInt(), data.readString());
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            // Arguments arrive as flag, long, bundle; the bundle's presence int sits after the
            // long, so reading the bundle first would misread all three.
            case 44: { boolean result = update(data.readInt() != 0, data.readLong(), readBundle(data));
                reply.writeNoException(); reply.writeInt(result ? 1 : 0); return true; }
            case 45: { long result = measure(readBundle(data));
                reply.writeNoException(); reply.writeLong(result); return true; }
            case 46: { Bundle result = sendBundle(readBundle(data));
                reply.writeNoException(); writeBundle(reply, result); return true; }
            default: return false;
        }
    }

    /** Client side for a service in another process; both parcels are recycled on every path. */
    static final class Proxy implements IApfService {
        /**
         * The service's binder: every call goes through its transact, and asBinder returns it.
         */
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private static Parcel request() {
            Parcel data = Parcel.obtain();
            // The token that onTransact checks with enforceInterface comes first; callers append
            // their arguments after it and then hand the parcel to call.
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
        }

        // Flag 0 makes a blocking two-way call; an exception raised by the service is rethrown.
        private Parcel call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
                // On success the caller owns the reply and must recycle it after reading; the data
                // parcel is recycled by the finally block on every path, so callers must not touch
                // it after passing it in.
                return reply;
            } catch (RuntimeException | RemoteException e) {
                // The caller never receives the reply on failure, so it is recycled here before
                // the exception goes on.
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }

        private static List<Bundle> bundles(Parcel reply) {
            // Reads a typed list of bundles and recycles the reply even when reading throws; a
            // list the service sent as null comes back as null.
            try { return reply.createTypedArrayList(Bundle.CREATOR); } finally { reply.recycle(); }
        }

        // The list calls that send one name and read back a list of bundles.
        private List<Bundle> bundles(int code, String str) throws RemoteException {
            // For example listArchive(name) sends the token and the name with code 25, and the
            // reply is decoded and recycled by the list reader above.
            Parcel data = request(); data.writeString(str);
            return bundles(call(code, data));
        }

        @Override public boolean checkBundle(Bundle bundle) throws RemoteException {
            Parcel data = request(); writeBundle(data, bundle);
            Parcel reply = call(1, data);
            // The service writes a boolean as 1 or 0, read here as true for any nonzero int; the
            // finally block recycles the reply even if reading fails.
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public boolean checkValue(String str, long j) throws RemoteException {
            Parcel data = request(); data.writeString(str); data.writeLong(j);
            Parcel reply = call(2, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public int count() throws RemoteException {
            // The request holds only the interface token.
            Parcel data = request();
            Parcel reply = call(3, data);
            try { return reply.readInt(); } finally { reply.recycle(); }
        }
        @Override public boolean deleteItem(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(4, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public boolean exists(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(5, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public Bundle findBundle(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(6, data);
            // readBundle turns the service's leading 0 back into null, so a missing bundle returns
            // null rather than failing.
            try { return readBundle(reply); } finally { reply.recycle(); }
        }
        @Override public String[] getColumnNames(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(7, data);
            // createStringArray gives null when the service sent a null array.
            try { return reply.createStringArray(); } finally { reply.recycle(); }
        }
        @Override public String getCode(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(8, data);
            try { return reply.readString(); } finally { reply.recycle(); }
        }
        @Override public Bundle getBundle(long j) throws RemoteException {
            Parcel data = request(); data.writeLong(j);
            Parcel reply = call(9, data);
            try { return readBundle(reply); } finally { reply.recycle(); }
        }
        @Override public Bundle getBundleByCode(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(10, data);
            try { return readBundle(reply); } finally { reply.recycle(); }
        }
        @Override public List<Bundle> getBundles() throws RemoteException {
            Parcel data = request();
            // The getBundles calls share the list reader but write their own arguments, so they do
            // not use the one-name helper.
            return bundles(call(11, data));
        }
        @Override public List<Bundle> getBundlesByName(String str, int i) throws RemoteException {
            Parcel data = request(); data.writeString(str); data.writeInt(i);
            return bundles(call(12, data));
        }
        @Override public List<Bundle> getBundlesByType(int i) throws RemoteException {
            Parcel data = request(); data.writeInt(i);
            return bundles(call(13, data));
        }
        @Override public String getDescription(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(14, data);
            try { return reply.readString(); } finally { reply.recycle(); }
        }
        @Override public String getLabel(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(15, data);
            try { return reply.readString(); } finally { reply.recycle(); }
        }
        @Override public boolean setLongValue(String str, long j) throws RemoteException {
            Parcel data = request(); data.writeString(str); data.writeLong(j);
            Parcel reply = call(16, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public float[] getMeasurements(String str, String str2) throws RemoteException {
            Parcel data = request(); data.writeString(str); data.writeString(str2);
            Parcel reply = call(17, data);
            try { return reply.createFloatArray(); } finally { reply.recycle(); }
        }
        @Override public String getName(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(18, data);
            try { return reply.readString(); } finally { reply.recycle(); }
        }
        @Override public List<String> getNames() throws RemoteException {
            Parcel data = request();
            Parcel reply = call(19, data);
            // createStringArrayList returns null when the service sent a null list.
            try { return reply.createStringArrayList(); } finally { reply.recycle(); }
        }
        @Override public long getTimestamp(Bundle bundle) throws RemoteException {
            Parcel data = request(); writeBundle(data, bundle);
            Parcel reply = call(20, data);
            try { return reply.readLong(); } finally { reply.recycle(); }
        }
        @Override public String getValue(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(21, data);
            try { return reply.readString(); } finally { reply.recycle(); }
        }
        @Override public boolean hasValueAtLeast(String str, long j) throws RemoteException {
            Parcel data = request(); data.writeString(str); data.writeLong(j);
            Parcel reply = call(22, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public boolean isPresent(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(23, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public boolean isValid(String str) throws RemoteException {
            Parcel data = request(); data.writeString(str);
            Parcel reply = call(24, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public List<Bundle> listArchive(String str) throws RemoteException {
            return bundles(25, str);
        }
        @Override public List<Bundle> listBundles(String str) throws RemoteException {
            return bundles(26, str);
        }
        @Override public List<Bundle> listEntries(String str) throws RemoteException {
            return bundles(27, str);
        }
        @Override public List<Bundle> listGroup(String str) throws RemoteException {
            return bundles(28, str);
        }
        @Override public List<Bundle> listHistory(String str) throws RemoteException {
            return bundles(29, str);
        }
        @Override public List<Bundle> listItems(String str) throws RemoteException {
            return bundles(30, str);
        }
        @Override public List<Bundle> listPending(String str) throws RemoteException {
            return bundles(31, str);
        }
        @Override public List<Bundle> listRecords(String str) throws RemoteException {
            return bundles(32, str);
        }
        @Override public List<Bundle> listSection(String str) throws RemoteException {
            return bundles(33, str);
        }
        @Override public List<Bundle> listStatus(String str) throws RemoteException {
            return bundles(34, str);
        }
        @Override public boolean matchesValue(String str, long j) throws RemoteException {
            Parcel data = request(); data.writeString(str); data.writeLong(j);
            Parcel reply = call(35, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public List<Bundle> queryBundles(String str) throws RemoteException {
            return bundles(36, str);
        }
        @Override public void registerStatusListener(IPrinterStatus iPrinterStatus) throws RemoteException {
            // A null listener is sent as a null binder, which the service side's statusListener
            // turns into null.
            Parcel data = request(); data.writeStrongBinder(iPrinterStatus != null ? iPrinterStatus.asBinder() : null);
            Parcel reply = call(37, data);
            // No result follows the header, so the reply is recycled as soon as call has checked
            // for an exception.
            reply.recycle();
        }
        @Override public EError requestTransaction(String str, String str2) throws RemoteException {
            Parcel data = request(); data.writeString(str); data.writeString(str2);
            Parcel reply = call(38, data);
            // A nonzero presence int means an error object follows; zero means the service
            // returned none, and null is returned.
            try { return reply.readInt() != 0 ? EError.CREATOR.createFromParcel(reply) : null; } finally { reply.recycle(); }
        }
        @Override public boolean saveBundle(Bundle bundle, int i) throws RemoteException {
            Parcel data = request(); writeBundle(data, bundle); data.writeInt(i);
            Parcel reply = call(39, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public String submitBundle(Bundle bundle, IPreviewListener listener) throws RemoteException {
            // Only the listener's binder crosses, after the bundle; the service side looks it up
            // with previewListener.
            Parcel data = request(); writeBundle(data, bundle); data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            Parcel reply = call(40, data);
            try { return reply.readString(); } finally { reply.recycle(); }
        }
        @Override public boolean setFlag(String str, boolean z) throws RemoteException {
            // Encoded as 1 or 0 to match the service side's nonzero check.
            Parcel data = request(); data.writeString(str); data.writeInt(z ? 1 : 0);
            Parcel reply = call(41, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public boolean setOption(int i, String str) throws RemoteException {
            Parcel data = request(); data.writeInt(i); data.writeString(str);
            Parcel reply = call(42, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public boolean setValue(String str, int i, String str2) throws RemoteException {
            Parcel data = request(); data.writeString(str); data.writeInt(i); data.writeString(str2);
            Parcel reply = call(43, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public boolean update(boolean z, long j, Bundle bundle) throws RemoteException {
            // Writes flag, long and bundle in the order case 44 reads them; changing one side
            // alone puts the two out of step.
            Parcel data = request(); data.writeInt(z ? 1 : 0); data.writeLong(j); writeBundle(data, bundle);
            Parcel reply = call(44, data);
            try { return reply.readInt() != 0; } finally { reply.recycle(); }
        }
        @Override public long measure(Bundle bundle) throws RemoteException {
            Parcel data = request(); writeBundle(data, bundle);
            Parcel reply = call(45, data);
            try { return reply.readLong(); } finally { reply.recycle(); }
        }
        @Override public Bundle sendBundle(Bundle bundle) throws RemoteException {
            Parcel data = request(); writeBundle(data, bundle);
            Parcel reply = call(46, data);
            // The bundle uses the flagged form in both directions, so null can be sent and
            // returned.
            try { return readBundle(reply); } finally { reply.recycle(); }
        }
    }
}

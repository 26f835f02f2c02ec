/*
 * Declares the remote service API as a binder interface; every method may throw RemoteException
 * when the call crosses processes, and values travel as Bundles, strings, primitives, arrays and
 * lists. Two methods take callback interfaces declared in this package, IPrinterStatus and
 * IPreviewListener, whose stub classes let a client receive calls from the other side.
 */
package vn.soldarix.apf.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import vn.soldarix.apf.sdk.EError;

public interface IApfService extends IInterface {
    boolean checkBundle(Bundle bundle) throws RemoteException;

    boolean checkValue(String str, long j) throws RemoteException;

    int count() throws RemoteException;

    boolean deleteItem(String str) throws RemoteException;

    boolean exists(String str) throws RemoteException;

    Bundle findBundle(String str) throws RemoteException;

    String[] getColumnNames(String str) throws RemoteException;

    String getCode(String str) throws RemoteException;

    Bundle getBundle(long j) throws RemoteException;

    Bundle getBundleByCode(String str) throws RemoteException;

    List<Bundle> getBundles() throws RemoteException;

    List<Bundle> getBundlesByName(String str, int i) throws RemoteException;

    List<Bundle> getBundlesByType(int i) throws RemoteException;

    String getDescription(String str) throws RemoteException;

    String getLabel(String str) throws RemoteException;

    boolean setLongValue(String str, long j) throws RemoteException;

    float[] getMeasurements(String str, String str2) throws RemoteException;

    String getName(String str) throws RemoteException;

    List<String> getNames() throws RemoteException;

    long getTimestamp(Bundle bundle) throws RemoteException;

    String getValue(String str) throws RemoteException;

    boolean hasValueAtLeast(String str, long j) throws RemoteException;

    boolean isPresent(String str) throws RemoteException;

    boolean isValid(String str) throws RemoteException;

    List<Bundle> listArchive(String str) throws RemoteException;

    List<Bundle> listBundles(String str) throws RemoteException;

    List<Bundle> listEntries(String str) throws RemoteException;

    List<Bundle> listGroup(String str) throws RemoteException;

    List<Bundle> listHistory(String str) throws RemoteException;

    List<Bundle> listItems(String str) throws RemoteException;

    List<Bundle> listPending(String str) throws RemoteException;

    List<Bundle> listRecords(String str) throws RemoteException;

    List<Bundle> listSection(String str) throws RemoteException;

    List<Bundle> listStatus(String str) throws RemoteException;

    boolean matchesValue(String str, long j) throws RemoteException;

    List<Bundle> queryBundles(String str) throws RemoteException;

    /**
     * The listener crosses as a binder, so a client normally passes a PrinterStatusStub subclass,
     * whose onTransact then receives status calls.
     */
    void registerStatusListener(IPrinterStatus iPrinterStatus) throws RemoteException;

    /**
     * Has the same parameter and return types as IConnection.connect.
     */
    EError requestTransaction(String str, String str2) throws RemoteException;

    boolean saveBundle(Bundle bundle, int i) throws RemoteException;

    /**
     * The listener crosses as a binder, so a client normally passes a PreviewListenerStub subclass
     * that handles onStarted, onProgress and onFinished.
     */
    String submitBundle(Bundle bundle, IPreviewListener listener) throws RemoteException;

    boolean setFlag(String str, boolean z) throws RemoteException;

    boolean setOption(int i, String str) throws RemoteException;

    boolean setValue(String str, int i, String str2) throws RemoteException;

    boolean update(boolean z, long j, Bundle bundle) throws RemoteException;

    long measure(Bundle bundle) throws RemoteException;

    Bundle sendBundle(Bundle bundle) throws RemoteException;
}

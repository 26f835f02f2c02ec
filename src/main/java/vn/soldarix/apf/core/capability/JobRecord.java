/*
 * Holds one job's queue fields plus the searcher that owns it, starting with offset -1 and status,
 * retry count, priority and error code at zero; the package constructor ignores its byte argument.
 */
package vn.soldarix.apf.core.capability;

final class JobRecord {
    //INTERNAL
    final DriverSearcher store;

    //JOB
    public long offset;
    public int status;
    public int retryCount;
    public int priority;
    public int errorCode;

    private JobRecord(final DriverSearcher store) {
        this.store = store;

        this.offset = -1;
        this.status = 0;
        this.retryCount = 0;
        this.priority = 0;
        this.errorCode = 0;
    }

    JobRecord(final DriverSearcher store, final byte unused) {
        this(store);
    }
}

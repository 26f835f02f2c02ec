package vn.soldarix.apf.core.capability;

/**
 * One DRIVER_QUALITY row: the driver's quality (1 not working, 2 fine, 3 excellent) and the
 * counts of better, failed and error reports. Counts of a NULL column stay 0.
 */
final class DriverQuality {
    //INTERNAL
    final DriverSearcher store;

    public int quality;
    public int nbCount;
    public int nfCount;
    public int neCount;

    DriverQuality(final DriverSearcher store) {
        this.store = store;
    }
}

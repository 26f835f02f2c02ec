/*
 * Pairs a resource's source type with its path and keeps the searcher that created it; the package
 * constructor ignores its byte argument.
 */
package vn.soldarix.apf.core.capability;

import vn.soldarix.apf.core.driver.SourceType;

final class ResourceRef {
    //INTERNAL
    final DriverSearcher store;

    //RESOURCE
    public SourceType resource;
    public String path;

    private ResourceRef(final DriverSearcher store) {
        this.store = store;
    }

    ResourceRef(final DriverSearcher store, final byte unused) {
        this(store);
    }
}

/*
 * Ends a Bluetooth search when the timeout fires by calling the owner's stopDiscovery, the same
 * path the discovery-finished broadcast takes.
 */
package vn.soldarix.apf.core.backend;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.download.TimeoutHandler;

final class SearchTimeout extends TimeoutHandler {
    final BluetoothSearch owner;

    SearchTimeout(BluetoothSearch _owner) {
        owner = _owner;
    }

    @Override
    public final void onTimeout() {
        Logger2.debug(owner.tag, "Bluetooth searching timeout");
        owner.stopDiscovery();
    }
}

package vn.soldarix.apf.driver;

import vn.soldarix.apf.driver.client.DriverFetcher;

/**
 * Calls {@link DriverFetcher} to retrieve printer driver from server.
 *
 */
public class DriverDownloader {

    /**
     * Downloads a printer driver from server and writes it to the specified file.
     *
     * @param model printer model
     * @param driverId driver identifier
     * @param pkgId driver package ID
     * @param clientId client ID
     * @param targetPpdPath path to the file for saving data
     * @return whether the operation succeeded
     */
    public boolean downloadDriver(String model, long driverId, long pkgId, String clientId, String targetPpdPath) {
        // Start fetching driver
        if (clientId == null || clientId.length() == 0 || model == null || model.length() == 0) {
            // A null or empty client ID or model fails before any connection is made.
            return false;
        }
        // A new fetcher is used for each call; it opens and closes its own connection.
        DriverFetcher drvReceiver = new DriverFetcher();
        return drvReceiver.downloadDriver(model, driverId, pkgId, clientId, targetPpdPath);
    }
}

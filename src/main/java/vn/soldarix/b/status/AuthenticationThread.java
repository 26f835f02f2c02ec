/*
 * A worker thread that runs a store license check for one package and leaves the outcome in the
 * public result field, which the starting thread reads after join. It expects exactly three
 * arguments: the target package, the key and an offline flag. Any other count is logged and leaves
 * result unchanged.
 */
package vn.soldarix.b.status;

import android.content.Context;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.licensing.LicenseManager;
import vn.soldarix.licensing.LicenseStatus;

final class AuthenticationThread extends Thread {

    final LicenseChecker owner;

    private Object[] args = null;
    /**
     * This stays UNKNOWN if the arguments are invalid or the check throws, so a caller sees
     * UNKNOWN whenever the check did not complete.
     */
    public LicenseStatus result = LicenseStatus.UNKNOWN;

    public AuthenticationThread(LicenseChecker checker, Object... params) {
        super();
        owner = checker;
        args = params;
    }

    @Override
    public final void run() {
        try {
            if (args != null && args.length == 3) {
                // Wrong types in the first two slots throw ClassCastException, which the outer
                // catch logs.
                String targetPackage = (String) args[0];
                String licensedKey = (String) args[1];
                boolean isOffline = false;
                try {
                    // A null or non-Boolean third argument leaves offline false instead of failing
                    // the check.
                    isOffline = (Boolean) args[2];
                } catch (Exception ex) {
                    // NO OP
                }
                Context context = PrintingService.getAppContext();
                LicenseManager lm = new LicenseManager(context);
                result = lm.verifyLicenseWithStore(licensedKey, targetPackage, null, isOffline);
            } else {
                Logger2.errorMessage(LicenseChecker.TAG, "Invalid parameters!");
            }
        } catch (Exception ex) {
            Logger2.error(LicenseChecker.TAG, ex);
        }
    }

};

package com.soldarix.lib.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.soldarix.lib.logging.AppLog;
import com.soldarix.lib.billing.model.Product;

import java.util.List;

/**
 * Base class of a market backend with In App Billing services.
 */
public abstract class MarketBackend {

    /** Context for android activity. */
    public Activity activity;

    /** Retrieves backend market application package. */
    protected String backendPackage = null;

    /**
     * Constructor.
     * @param activity
     *            <code>Activity</code>
     */
    protected MarketBackend(Activity activity) {
        this.activity = activity;
        setup();
        logBackendInfo();
    }

    /**
     * Initialize all system properties: prepare endpoint etc.
     */
    protected abstract void setup();

    /**
     * Setup market backend interface for work. Prepare In App Billing
     * application interface etc.
     * 
     * @param listener
     *            {@link SetupListener}, that will be informed about results.
     */
    public abstract void setupBackend(SetupListener listener);

    /**
     * Set async handler for consume results.
     * 
     * @param listener
     *            <code>ConsumeListener</code>
     */
    public abstract void setConsumeListener(ConsumeListener listener);

    /**
     * Query info for the <code>Product</code> parameters. Results are passed
     * to the listener.
     * 
     * @param item
     *            <code>Product</code>
     * @param listener
     *            <code>QueryListener</code>
     */
    public abstract void queryItem(Product item, QueryListener listener);

    /**
     * Query info for <code>Product</code> batch (list of it) parameters.
     * Results are passed to the listener.
     * 
     * @param items
     *            <code>Product</code> list.
     * @param listener
     *            <code>QueryListener</code>
     */
    public abstract void queryItems(List<Product> items, QueryListener listener);

    /**
     * Launch purchase flow for a <code>Product</code>. Results are passed to
     * the listener.
     * 
     * @param item
     *            <code>Product</code>
     * @param listener
     *            {@link PurchaseListener}
     * @param requestCode
     *            - request code, that would be passed to result handler
     *            onActivityResult().
     */
    public abstract void purchaseItem(Product item, PurchaseListener listener, int requestCode);

    /**
     * Get info for all purchased item for a list <code>Product</code>
     * 
     * @param items
     *            list of <code>Product</code>
     * @param listener
     *            {@link RestoreListener}
     */
    public abstract void restoreItems(List<Product> items, RestoreListener listener);

    /**
     * Passes the result of a purchasing request back to the backend. This method is
     * invoked from {@link BillingHelper#onActivityResult(int, int, Intent)}.
     * By default, this method does nothing.
     * @param requestCode request code
     * @param resultCode result code
     * @param data {@link Intent}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Do nothing by default
    }

    /**
     * Closes the backend and releases all held resources.
     */
    public abstract void dispose();

    /**
     * Logs application backend info: label and version.
     */
    protected void logBackendInfo() {
        StringBuilder sb = new StringBuilder(2048);
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(
                backendPackage, 0);
            sb.append("name[").append(pm.getApplicationLabel(ai)).append("]");
            sb.append(" - ");
            PackageInfo pi = pm.getPackageInfo(backendPackage, 0);
            sb.append("ver[").append(pi.versionName).append(']');
        } catch (NameNotFoundException e) {
            AppLog.logError(
                "Backend pack not existed: " + backendPackage);
        } catch (Exception ex) {
            AppLog.logError("Failed to get backend info: ", ex);
        }

        if (sb.length() > 0) {
            AppLog.logInfo("Backend info: " + sb.toString());
        }
    }
}

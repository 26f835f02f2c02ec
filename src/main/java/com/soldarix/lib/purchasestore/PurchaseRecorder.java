/*
 * Records a purchase event and later checks it. recordPurchase hashes the purchase id with
 * TextCodec.hashKey and saves it through PurchaseDatabase, which returns a count of counting rows.
 * It then sets or clears a PurchaseStateStore marker depending on whether that count is positive.
 * verifyPurchase hashes the id the same way and returns true only when the marker is present and
 * the counter table holds the hashed id.
 */
package com.soldarix.lib.purchasestore;

import android.content.Context;

import com.soldarix.lib.billing.model.PurchaseState;
import com.soldarix.lib.logging.AppLog;

public class PurchaseRecorder {

    /**
     * Each stage catches and logs its own failure and the next stage still runs; if hashing fails,
     * the raw id is used for both the database and the marker.
     */
    public static void recordPurchase(Context context,
                                      String appId,
                                      String purchaseId,
                                      PurchaseState purchaseState,
                                      long purchaseTime,
                                      String purchaseData,
                                      boolean countRefund) {
        StringBuffer msg = new StringBuffer();

        try {
            purchaseId = TextCodec.hashKey(purchaseId);
            msg.append("Purchase pID=").append(purchaseId);
        } catch (Exception e) {
            AppLog.logError("Purchase failed", e);
        }

        int numPurchases = 0;
        // сохраняем в базу
        {
            PurchaseDatabase db = null;
            try {
                db = new PurchaseDatabase(context);
                // If this stage fails, numPurchases stays 0 and the marker is cleared below.
                numPurchases = db.savePurchaseAndCount(appId,
                                                     purchaseId,
                                                     purchaseState,
                                                     purchaseTime,
                                                     purchaseData,
                                                     countRefund);
            } catch (Exception | LinkageError e) {
                AppLog.logError("DB failed", e);
            } finally {
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e) {}
                }
            }
        }

        // обновляем статус SharedPreferences
        try {
            // A zero count removes the marker, so a purchase whose only rows are refunded, with
            // countRefund true, loses its marker.
            if (numPurchases > 0) {
                PurchaseStateStore.markPurchased(context, purchaseId);
            } else {
                PurchaseStateStore.clearPurchaseMark(context, purchaseId);
            }

            msg.append("");
            } catch (Exception | LinkageError e) {
                AppLog.logError("ISPC failed", e);
            }

            // msg is non-empty only when hashing succeeded.
            if (msg.length() != 0) {
                AppLog.logInfo(msg);
            }
    }

    /**
     * The marker check comes first and any failure in it returns false; the counter lookup then
     * decides. Errors from opening or querying the database are not caught here.
     */
    public static boolean verifyPurchase(Context context, String purchaseId) {
        StringBuilder msg = new StringBuilder(2*1024);

        boolean isPurchased;
        try {
            purchaseId = TextCodec.hashKey(purchaseId);
            msg.append(purchaseId);

            isPurchased = PurchaseStateStore.isPurchaseMarked(context, purchaseId);
        } catch (Exception | LinkageError e) {
            AppLog.logError("ISPC failed", e);
            return false;
        }
        if (!isPurchased) {
            msg.append(" --> ISPC failed!");
            AppLog.logError(msg.toString());
            return false;
        }

        PurchaseDatabase db = new PurchaseDatabase(context);
        // True only if a nonzero counter row exists, since updateCount deletes zero counts.
        isPurchased = db.containsKey(purchaseId);
        msg.append("")
            .append(isPurchased ? "" : "");

        AppLog.logInfo(msg.toString());
        db.close();
        return isPurchased;
    }

}

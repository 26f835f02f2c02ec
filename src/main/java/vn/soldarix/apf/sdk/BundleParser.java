/*
 * Turns Bundles received from the service into SDK value objects, reading each field under a fixed
 * four-digit string key. Every parser returns null for a null or empty bundle. Keys are grouped by
 * prefix for each type: 05xx for history items, 03xx for printer records, 02xx for package info
 * and 04xx for job details.
 */
package vn.soldarix.apf.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

final class BundleParser {

    public static final ArrayList<HistoryItem> parseItems(List<Bundle> bundles) {
        ArrayList<HistoryItem> results = null;
        // For a null or empty input this returns null, not an empty list. A null or empty element
        // adds a null entry instead of being skipped, so positions match the input.
        if (bundles != null && bundles.isEmpty() == false) {
            results = new ArrayList<HistoryItem>();
            for (Bundle bundle : bundles) {
                HistoryItem item = parseItem(bundle);
                results.add(item);
            }
        }
        return results;
    }

    public static final HistoryItem parseItem(Bundle bundle) {
        HistoryItem item = null;
        if (bundle != null && bundle.isEmpty() == false) {
            // Missing keys fall back to the Bundle defaults, 0 for the long and the int and null
            // for the strings, so a partial bundle still produces an item.
            long tstamp = bundle.getLong("0500");
            String date = bundle.getString("0503");
            String path = bundle.getString("0504");
            String id = bundle.getString("0502");
            int status = bundle.getInt("0508");
            // The constructor takes timestamp, id, path, date and status in that order, which
            // differs from the order the fields are read above.
            item = new HistoryItem(tstamp, id, path, date, status);
        }
        return item;
    }

    public static final PrintDevice parseRecord(Bundle bundle) {
        PrintDevice record = null;
        if (bundle != null && bundle.isEmpty() == false) {
            String path = bundle.getString("0300");
            String name = bundle.getString("0303");
            String info = bundle.getString("0301");
            String proto = bundle.getString("0302");
            int status = bundle.getInt("0304");
            // Missing boolean keys read as false.
            boolean ready = bundle.getBoolean("0305");
            boolean active = bundle.getBoolean("0306");
            // Note that info comes before name in the constructor's arguments.
            record = new PrintDevice(path, info, name, proto, status, ready, active);
        }
        return record;
    }

    public static final ApfPackageInfo parseDevice(Bundle bundle) {
        ApfPackageInfo device = null;
        if (bundle != null && bundle.isEmpty() == false) {
            // All five setters are called, so a missing key leaves that field null.
            device = new ApfPackageInfo();
            device.setPath(bundle.getString("0202"));
            device.setName(bundle.getString("0203"));
            device.setVersion(bundle.getString("0200"));
            device.setDescription(bundle.getString("0204"));
            device.setPackageName(bundle.getString("0201"));
        }
        return device;
    }

    public static final PrintJob parseDetail(Bundle bundle) {
        PrintJob detail = null;
        if (bundle != null && bundle.isEmpty() == false) {
            // The arguments are passed as 0401, 0403, 0404, 0407 and then 0405.
            detail = new PrintJob(bundle.getString("0401"),
                    bundle.getString("0403"),
                    bundle.getString("0404"),
                    bundle.getString("0407"),
                    bundle.getString("0405"));
        }
        return detail;
    }

}

package com.soldarix.core.intent_api;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.onlineoffice.OnlineOfficeViewer;
import vn.soldarix.apf.sdk.PackageSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**********************************************************
 * Helper which parses incoming Intent's: extracts the content
 * location and the watermark, and detects the content type.
 */
public class IntentParser {

    public static int parseIntentData(Intent source, IntentData dest) {
        int ret = ApiConstants.STATUS_OK; // Result code

        if (source == null || dest == null || dest.contentType == ContentType2.NONE) return ApiConstants.STATUS_FAILED;

        dest.watermarkText = source.getStringExtra(ApiConstants.EXTRA_WATER_MARK);

        Uri u = source.getData();
        if (u == null) {
            return ApiConstants.STATUS_FAILED;
        }

        dest.rawDataLocation = u.toString();

        String scheme = u.getScheme();
        if (TextUtils.isEmpty(scheme)) return ApiConstants.STATUS_FAILED;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) { // Web data
            dest.dataLocation = dest.rawDataLocation;
            dest.contentType = ContentType2.WEB;
        } else if ("file".equalsIgnoreCase(scheme)) { // Local file URI
            dest.dataLocation = u.getPath();
            do { // -->
                // Invalid data
                if (dest.dataLocation == null || dest.dataLocation.length() == 0) {
                    ret = ApiConstants.STATUS_FILE_ERROR;
                    break; // <<--
                }

                // File does not exist
                File f = new File(dest.dataLocation);
                if (!f.exists()) {
                    ret = ApiConstants.STATUS_FILE_ERROR;
                    break; // <<--
                }

                // Finish
                break; // <<--
            } while (true);
        } else { // Other content
            dest.dataLocation = dest.rawDataLocation;
            dest.temporary = true;
        }

        return ret;
    }

    /**********************************************************
     * Detects an actual content type on given mime type
     * @param mime MIME type spec; null gives NONE
     * @param isPrintMode - flag which indicates a non ACTION_SEND mode;
     *                    online office types are only added when false
     * @return needed type; NONE is possible
     */
    public static ContentType2 detectContentType(PackageSpec mime, boolean isPrintMode) {
        ContentType2 ret = ContentType2.NONE;

        if (mime == null) {
            return ret;
        }

        Map<ContentType2,List<PackageSpec>> typemap = new HashMap<ContentType2, List<PackageSpec>>();

        // Startup filters
        List<PackageSpec> psPicture = new ArrayList<PackageSpec>();
        psPicture.add(new PackageSpec("image", "*"));
        typemap.put(ContentType2.PICTURE, psPicture);

        List<PackageSpec> psDoc = new ArrayList<PackageSpec>();
        psDoc.add(new PackageSpec("application", "pdf"));
        psDoc.add(new PackageSpec("application", "postscript"));
        psDoc.add(new PackageSpec("text", "*"));
        typemap.put(ContentType2.DOC, psDoc);

        // Online Office filters
        if (!isPrintMode) {
            List<PackageSpec> psOnlineOffice = new ArrayList<PackageSpec>();
            psOnlineOffice.addAll(psDoc);

            Collection<String> officeTypes = OnlineOfficeViewer.getSupportedNames();
            if (officeTypes != null) {
                for (String spec : officeTypes) {
                    PackageSpec ps = PackageSpec.parse(spec);
                    if (ps != null) {
                        psOnlineOffice.add(ps);
                    }
                }
            }
            typemap.put(ContentType2.DOC, psOnlineOffice);
        }

        // Detection
        for (ContentType2 ct : typemap.keySet()) {
            List<PackageSpec> ls = typemap.get(ct);
            if (ls == null) {
                continue;
            }

            for (PackageSpec ps : ls) {
                if (ps.matches(mime)) {
                    ret = ct;
                    break;
                }
            }

            // --> We have match
            if (ret != ContentType2.NONE) break;
        }

        return ret;
    }

} // class IntentParser

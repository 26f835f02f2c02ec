/*
 * Supplies RemoteValidator with a timestamp for an installed package. The value is the
 * modification time of one fixed entry inside that package's APK, which is opened as a zip file
 * from the package's source directory.
 */
package vn.soldarix.b.status;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.soldarix.header.codec.TimestampSource;
import com.soldarix.lib.security2.StringCompressor;

import vn.soldarix.apf.core.PrintingService;

final class ApkTimestampReader implements TimestampSource {

    final LicenseChecker owner;

    ApkTimestampReader(LicenseChecker checker) {
        owner = checker;
    }

    @Override
    public final long readTimestamp(String packageName) {
        // Any failure, such as an unknown package or a missing entry, returns 0.
        long timestamp = 0;
        try {
            long lastModified = 0;
            Context context = PrintingService.getAppContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            ZipFile zf = new ZipFile(ai.sourceDir);
            // The entry name is stored compressed and expanded at run time.
            String my = StringCompressor.decompress("eJyLNKrISDb2y0muNM2OikgHACm8BVE");
            ZipEntry ze = zf.getEntry(my);
            // ZipEntry.getTime returns milliseconds since the epoch, or -1 when the entry has no
            // time set.
            lastModified = ze.getTime();
            timestamp = lastModified;
        } catch (Exception ex) {
            // NO OP
        }
        return timestamp;
    }

}

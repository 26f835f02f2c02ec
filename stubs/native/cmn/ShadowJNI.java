// Stand-in for the engine's native library libcmn (vn.soldarix.apf.core.JNI, loaded with
// System.loadLibrary("cmn"), not in the tree): a Robolectric shadow that robolectric.properties
// names for every run. It does libcmn's work from the files the engine gives it: the MIME table
// from the unpacked etc/cups/mime (MimeTable), file types from content, filter chains to a
// printer's language, and page values from a printer's PPD (PpdFile).
package cmn;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vn.soldarix.apf.core.JNI;

@Implements(JNI.class)
public class ShadowJNI {
    /** Where a preview's last filter leads: page images. */
    static final String PREVIEW = "application/vnd.apf-preview";
    /** What a printer takes whose PPD names no filter of its own. */
    static final String POSTSCRIPT = "application/vnd.cups-postscript";

    private static MimeTable table;

    /** The library loads with the class; here there is nothing to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Reads the MIME table from the folder given; the number of types, or -1. */
    @Implementation
    protected static int mimeInit(Context ctx, String typed) {
        table = MimeTable.load(typed);
        return table == null ? -1 : table.size();
    }

    /** {super, type} of a file from its content, or null. */
    @Implementation
    protected static String[] mimeGetType(String in) {
        return table == null || in == null ? null : table.typeOf(in);
    }

    /**
     * The filters from file s to: the PPD's type t/in through its filter d at cost inSize (a
     * print job, pdl 0); PostScript when the PPD names none; page images for pdl 1 (a preview).
     * A d holding a '/' is the file's type instead of a filter.
     */
    @Implementation
    protected static String[] mimeGetFilterChain(Context ctx, String s, String d, String t, String in,
            int inSize, int pdl) {
        if (table == null || s == null) {
            return null;
        }
        String source;
        if (d != null && d.contains("/")) {
            source = d;
            d = null;
        } else {
            String[] type = table.typeOf(s);
            if (type == null) {
                return null;
            }
            source = type[0] + "/" + type[1];
        }
        List<MimeTable.Conv> extra = new ArrayList<MimeTable.Conv>();
        String dest;
        if (pdl == 1) {
            dest = PREVIEW;
        } else if (t != null && in != null) {
            dest = "printer/ppd";
            extra.add(new MimeTable.Conv(t + "/" + in, dest, inSize, d == null ? "-" : d));
        } else {
            dest = POSTSCRIPT;
        }
        List<String> chain = table.chain(source, dest, extra);
        return chain == null ? null : chain.toArray(new String[0]);
    }

    /**
     * Type 1 values from the PPD at section: for a job's options (a key holding '='), the ten
     * page settings JNI.loadOption reads; for a page size name, its width, height and imageable
     * area (llx, lly, urx, ury). Null when the PPD or the size is missing.
     */
    @Implementation
    protected static float[] getCommonOption(Context ctx, String section, String key, int type) {
        PpdFile ppd = type == 1 && key != null ? PpdFile.read(section) : null;
        if (ppd == null) {
            return null;
        }
        return key.contains("=") ? ppd.settings(key) : ppd.page(key.trim());
    }
}

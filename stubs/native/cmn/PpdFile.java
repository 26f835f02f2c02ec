// Stand-in for the PPD part of the engine's native library libcmn: reads the page values a
// printer's PPD gives (paper dimensions, imageable area, language level, colour, duplex) for the
// options of a job.
package cmn;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PpdFile {
    private static final Pattern LINE = Pattern.compile("^\\*([^\\s:]+)\\s*([^/:]*)(?:/[^:]*)?:\\s*(.*)$");
    /** IPP media names for the PPD page sizes they stand for. */
    private static final String[][] MEDIA = {
            {"iso_a4_210x297mm", "A4"}, {"iso_a5_148x210mm", "A5"}, {"iso_a3_297x420mm", "A3"},
            {"na_letter_8.5x11in", "Letter"}, {"na_legal_8.5x14in", "Legal"}};

    /** "Keyword" and "Keyword Option" to the value, quotes taken off. */
    private final Map<String, String> entries = new HashMap<String, String>();

    static PpdFile read(String path) {
        if (path == null) {
            return null;
        }
        PpdFile ppd = new PpdFile();
        try (BufferedReader in = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = in.readLine()) != null) {
                Matcher m = LINE.matcher(line);
                if (m.matches()) {
                    String key = m.group(2).trim().length() == 0 ? m.group(1) : m.group(1) + " " + m.group(2).trim();
                    ppd.entries.put(key, m.group(3).replace("\"", "").trim());
                }
            }
        } catch (IOException e) {
            return null;
        }
        return ppd.entries.isEmpty() ? null : ppd;
    }

    private static float[] numbers(String value, int count) {
        if (value == null) {
            return null;
        }
        String[] parts = value.trim().split("\\s+");
        if (parts.length < count) {
            return null;
        }
        float[] out = new float[count];
        for (int i = 0; i < count; i++) {
            out[i] = Float.parseFloat(parts[i]);
        }
        return out;
    }

    /** The PPD's name of a page size (its own name in any case, or an IPP media name). */
    private String pageName(String wanted) {
        if (wanted != null) {
            for (String[] m : MEDIA) {
                if (m[0].equalsIgnoreCase(wanted)) {
                    wanted = m[1];
                }
            }
            for (String key : entries.keySet()) {
                if (key.startsWith("PaperDimension ") && key.substring(15).equalsIgnoreCase(wanted)) {
                    return key.substring(15);
                }
            }
        }
        return null;
    }

    /** {width, height, llx, lly, urx, ury} of a page size; null when the PPD has no such size. */
    float[] page(String name) {
        String size = pageName(name);
        float[] dim = size == null ? null : numbers(entries.get("PaperDimension " + size), 2);
        if (dim == null) {
            return null;
        }
        float[] area = numbers(entries.get("ImageableArea " + size), 4);
        if (area == null) {
            area = new float[] {0, 0, dim[0], dim[1]};
        }
        return new float[] {dim[0], dim[1], area[0], area[1], area[2], area[3]};
    }

    private static String option(String options, String... keys) {
        for (String word : options.split("\\s+")) {
            int eq = word.indexOf('=');
            for (String key : keys) {
                if (eq > 0 && word.substring(0, eq).equalsIgnoreCase(key)) {
                    return word.substring(eq + 1);
                }
            }
        }
        return null;
    }

    /**
     * The page settings for a job's options ("media=A4 sides=... ..."): orientation, duplex,
     * language level, colour, page width and height, then the left, right, top and bottom
     * margins.
     */
    float[] settings(String options) {
        float[] page = page(option(options, "media", "PageSize"));
        if (page == null) {
            page = page(entries.get("DefaultPageSize"));
        }
        if (page == null) {
            return null;
        }
        String requested = option(options, "orientation-requested");
        int orientation = "4".equals(requested) ? 1 : "6".equals(requested) ? 2 : "5".equals(requested) ? 3
                : option(options, "landscape") != null ? 1 : 0;
        String sides = option(options, "sides", "Duplex");
        if (sides == null) {
            sides = entries.get("DefaultDuplex");
        }
        boolean duplex = sides != null && (sides.startsWith("two-sided") || sides.startsWith("Duplex"));
        String level = entries.get("LanguageLevel");
        String model = option(options, "ColorModel");
        if (model == null) {
            model = entries.get("DefaultColorModel");
        }
        boolean color = "True".equalsIgnoreCase(entries.get("ColorDevice"))
                && (model == null || !model.toLowerCase(Locale.US).matches(".*(gray|grey|mono|black).*"));
        return new float[] {orientation, duplex ? 1 : 0, level == null ? 2 : Float.parseFloat(level),
                color ? 1 : 0, page[0], page[1], page[2], page[0] - page[4], page[1] - page[5], page[3]};
    }
}

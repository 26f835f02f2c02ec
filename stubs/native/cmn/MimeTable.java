// Stand-in for the MIME part of the engine's native library libcmn: reads the mime.types and
// mime.convs the engine unpacks (etc_cups), tells a file's type from its first bytes and finds
// the cheapest filter chain from that type to a destination type (CUPS's rules, the part used).
package cmn;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * load fills the type table from mime.types and the conversion list from mime.convs. typeOf then
 * tries each type's rules, in the order the file lists the types, on at most the first 1024 bytes
 * of a file. chain searches the conversions, plus any extra ones, for the cheapest path between
 * two types and walks back through via and prev to collect the filters.
 */
final class MimeTable {
    /** A type, in file order, with its content rules (any one matching is enough). */
    private final Map<String, List<Rule>> types = new LinkedHashMap<String, List<Rule>>();
    private final List<Conv> convs = new ArrayList<Conv>();

    private interface Rule {
        boolean matches(byte[] head, int length);
    }

    static final class Conv {
        final String source;
        final String dest;
        final int cost;
        final String filter;

        Conv(String source, String dest, int cost, String filter) {
            this.source = source;
            this.dest = dest;
            this.cost = cost;
            this.filter = filter;
        }
    }

    /** Reads dir/mime.types and dir/mime.convs; null when either is missing. */
    static MimeTable load(String dir) {
        if (dir == null) {
            return null;
        }
        MimeTable table = new MimeTable();
        try {
            for (String line : lines(new File(dir, "mime.types"))) {
                String[] words = line.split("\\s+", 2);
                List<Rule> rules = new ArrayList<Rule>();
                if (words.length > 1) {
                    for (String rule : words[1].trim().split("\\s+(?![^(]*\\))")) {
                        rules.add(parseRule(rule));
                    }
                }
                table.types.put(words[0], rules);
            }
            for (String line : lines(new File(dir, "mime.convs"))) {
                String[] words = line.split("\\s+");
                table.convs.add(new Conv(words[0], words[1], Integer.parseInt(words[2]), words[3]));
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return table.types.isEmpty() ? null : table;
    }

    int size() {
        return types.size();
    }

    private static List<String> lines(File file) throws IOException {
        List<String> out = new ArrayList<String>();
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() != 0 && line.charAt(0) != '#') {
                    out.add(line);
                }
            }
        }
        return out;
    }

    private static Rule parseRule(String rule) {
        int open = rule.indexOf('(');
        String name = rule.substring(0, open);
        String[] args = rule.substring(open + 1, rule.lastIndexOf(')')).split(",", 2);
        final int offset = Integer.parseInt(args[0].trim());
        if (name.equals("string")) {
            final byte[] want = bytes(args[1]);
            return new Rule() {
                public boolean matches(byte[] head, int length) {
                    if (offset + want.length > length) {
                        return false;
                    }
                    for (int i = 0; i < want.length; i++) {
                        if (head[offset + i] != want[i]) {
                            return false;
                        }
                    }
                    return true;
                }
            };
        }
        if (name.equals("printable")) {
            final int span = Integer.parseInt(args[1].trim());
            return new Rule() {
                public boolean matches(byte[] head, int length) {
                    int end = Math.min(length, offset + span);
                    if (end <= offset) {
                        return false;
                    }
                    for (int i = offset; i < end; i++) {
                        int c = head[i] & 0xff;
                        if (c < 32 && c != '\t' && c != '\n' && c != '\r' && c != '\f' && c != 0x1b) {
                            return false;
                        }
                    }
                    return true;
                }
            };
        }
        // Only string and printable rules are read. CUPS's other rule forms, such as contains,
        // match or a bare file extension, end in an exception here, so load gives null for the
        // whole table.
        throw new IllegalArgumentException("unknown rule " + rule);
    }

    /** "text", "quoted text" and <hex> parts, one after another. */
    private static byte[] bytes(String spec) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String s = spec.trim();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                int end = s.indexOf('>', i);
                String hex = s.substring(i + 1, end);
                for (int j = 0; j + 1 < hex.length(); j += 2) {
                    out.write(Integer.parseInt(hex.substring(j, j + 2), 16));
                }
                i = end;
            } else if (c != '"') {
                out.write(c);
            }
        }
        return out.toByteArray();
    }

    /** {super, type} of the file, from its content; null when unreadable or nothing matches. */
    String[] typeOf(String path) {
        byte[] head = new byte[1024];
        int length = 0;
        try (InputStream in = new FileInputStream(path)) {
            int n;
            while (length < head.length && (n = in.read(head, length, head.length - length)) > 0) {
                length += n;
            }
        } catch (IOException e) {
            return null;
        }
        for (Map.Entry<String, List<Rule>> type : types.entrySet()) {
            for (Rule rule : type.getValue()) {
                if (rule.matches(head, length)) {
                    return type.getKey().split("/", 2);
                }
            }
        }
        return null;
    }

    private static boolean covers(String pattern, String type) {
        return pattern.equals(type) || (pattern.endsWith("/*")
                && type.startsWith(pattern.substring(0, pattern.length() - 1)));
    }

    /**
     * Filters of the cheapest chain from source to dest (Dijkstra over the conversions plus the
     * extra ones given); "-" steps pass data through and are left out. Null when there is none.
     */
    List<String> chain(String source, String dest, List<Conv> extra) {
        List<Conv> all = new ArrayList<Conv>(convs);
        all.addAll(extra);
        Map<String, Integer> cost = new HashMap<String, Integer>();
        Map<String, Conv> via = new HashMap<String, Conv>();
        Map<String, String> prev = new HashMap<String, String>();
        List<String> open = new ArrayList<String>(Arrays.asList(source));
        cost.put(source, 0);
        while (!open.isEmpty()) {
            String best = open.get(0);
            for (String t : open) {
                if (cost.get(t) < cost.get(best)) {
                    best = t;
                }
            }
            open.remove(best);
            if (best.equals(dest)) {
                break;
            }
            for (Conv c : all) {
                if (covers(c.source, best)) {
                    int next = cost.get(best) + c.cost;
                    Integer known = cost.get(c.dest);
                    if (known == null || next < known) {
                        cost.put(c.dest, next);
                        via.put(c.dest, c);
                        prev.put(c.dest, best);
                        open.remove(c.dest);
                        open.add(c.dest);
                    }
                }
            }
        }
        if (!cost.containsKey(dest) || source.equals(dest)) {
            return null;
        }
        List<String> filters = new ArrayList<String>();
        for (String t = dest; !t.equals(source); ) {
            Conv c = via.get(t);
            if (!c.filter.equals("-")) {
                filters.add(0, c.filter);
            }
            t = prev.get(t);
        }
        return filters;
    }
}

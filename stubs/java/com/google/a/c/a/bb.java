// Stand-in for Google Analytics v3 (not served on Maven Central) under its obfuscated name
// com.google.a.c.a.bb, the MapBuilder: bb.a(category, action, label, value) createEvent, bb.b()
// createAppView, a(key, value) set, a() build. It builds the hit's fields as a plain map; the
// tracker (s) records none of them.
package com.google.a.c.a;

import java.util.HashMap;
import java.util.Map;

public final class bb {
    private final Map<String, String> fields = new HashMap<String, String>();

    private bb() {
    }

    /** createEvent */
    public static bb a(String category, String action, String label, Long value) {
        bb builder = new bb();
        builder.a("&t", "event");
        builder.a("&ec", category);
        builder.a("&ea", action);
        builder.a("&el", label);
        builder.a("&ev", value == null ? null : Long.toString(value));
        return builder;
    }

    /** createAppView */
    public static bb b() {
        return new bb().a("&t", "appview");
    }

    /** set */
    public bb a(String key, String value) {
        fields.put(key, value);
        return this;
    }

    /** build */
    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}

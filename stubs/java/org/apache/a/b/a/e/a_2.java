// Stand-in for commons-compress's obfuscated TarArchiveEntry: hands on to the served entry.
package org.apache.a.b.a.e;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

public class a_2 {
    private final TarArchiveEntry entry;

    a_2(TarArchiveEntry entry) {
        this.entry = entry;
    }

    public String getName() {
        return entry.getName();
    }

    public boolean isDirectory() {
        return entry.isDirectory();
    }
}

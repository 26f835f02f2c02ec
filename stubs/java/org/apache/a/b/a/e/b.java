// Stand-in for commons-compress's obfuscated TarArchiveInputStream (a() = getNextTarEntry):
// hands on to the served stream.
package org.apache.a.b.a.e;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class b extends TarArchiveInputStream {
    public b(InputStream in) {
        super(in);
    }

    public a_2 a() throws IOException {
        TarArchiveEntry entry = getNextTarEntry();
        return entry == null ? null : new a_2(entry);
    }
}

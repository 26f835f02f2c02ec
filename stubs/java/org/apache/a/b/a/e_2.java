// Stand-in for commons-compress's obfuscated ArchiveStreamFactory (a(name, in) =
// createArchiveInputStream): hands on to the served factory; "tar" gives the tar stand-in.
package org.apache.a.b.a;

import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;

public class e_2 extends ArchiveStreamFactory {
    public ArchiveInputStream<?> a(String name, InputStream in) throws ArchiveException {
        return "tar".equalsIgnoreCase(name) ? new org.apache.a.b.a.e.b(in) : createArchiveInputStream(name, in);
    }
}

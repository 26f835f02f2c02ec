// Stand-in for commons-compress's obfuscated ArchiveEntry: hands on to the served interface.
package org.apache.a.b.a;

import org.apache.commons.compress.archivers.ArchiveEntry;

public interface a_2 extends ArchiveEntry {
}

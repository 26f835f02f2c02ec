// Stand-in for commons-compress's obfuscated CompressorOutputStream.
package org.apache.a.b.c;

import org.apache.commons.compress.compressors.CompressorOutputStream;

public abstract class c_2 extends CompressorOutputStream {
}

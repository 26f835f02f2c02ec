/*
 * Names a zip entry by path, optionally supplying its bytes.
 */
package com.soldarix.lib.util;

import java.io.InputStream;

public class ZipSource {

	public String path;

	public InputStream stream;

}

/*
 * Accepts file names that begin with the given prefix, case-sensitively; an empty prefix accepts
 * every name.
 */
package com.soldarix.lib.util;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilter implements FilenameFilter {

	final String prefix;

	PrefixFilter(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith(prefix);
	}
	
}

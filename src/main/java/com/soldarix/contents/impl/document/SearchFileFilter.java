/*
 * Passes every directory so the scan can recurse, plus any file not starting with a dot whose
 * lowercased name matches the search task's pattern. With the query "rep", the pattern (.*)rep(.*)
 * accepts "Annual_Report.pdf".
 */
package com.soldarix.contents.impl.document;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;
import java.util.regex.Matcher;

class SearchFileFilter implements FileFilter {
	final SearchTask searchTask;
	
	SearchFileFilter(SearchTask searchTask) {
		super();
		this.searchTask = searchTask;
	}
	
	@Override
	public boolean accept(File pathname) {
		boolean match = false;
		if (pathname.isDirectory()) {
			match = true;
		} else {
			if (!pathname.getName().startsWith(".")) {
				Matcher mat = searchTask.matchPattern.matcher(pathname.getName().toLowerCase(Locale.US));
				match = mat.matches();
			}
		}
		return match;
	}

}

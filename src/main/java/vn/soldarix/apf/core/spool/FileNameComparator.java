/*
 * Orders File objects by the natural String order of their names. SpoolStore uses it to pick the
 * first log by name.
 */
package vn.soldarix.apf.core.spool;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
	
	final SpoolStore owner;
	FileNameComparator(SpoolStore owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		File file1 = (File) object1;
		File file2 = (File) object2;
		return file1.getName().compareTo(file2.getName());
	}

}

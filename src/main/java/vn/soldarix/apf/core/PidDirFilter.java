/*
 * Accepts /proc entries whose name is longer than two characters and starts with 1 to 9. For
 * example, "1234" passes, while "self" and "42" do not.
 */
package vn.soldarix.apf.core;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

final class PidDirFilter implements FilenameFilter {
	final LeakedProcessKiller owner;
	PidDirFilter(final LeakedProcessKiller owner) {
		this.owner = owner;
	}
	@Override
	public final boolean accept(final File path, final String name) {
		boolean isPid = false;
		if (!TextUtils.isEmpty(name) && (name.length() > 2)) {
			char ch = name.charAt(0);
			isPid = (('1' <= ch) && (ch <= '9'));
		}
		return isPid;
	}
}

/*
 * Builds regular expressions from plain text: escapeRegex backslash-quotes metacharacters so a
 * literal string can sit inside a pattern, and extractBetween returns the shortest text lying
 * between a start pattern and an end pattern.
 */
package vn.soldarix.apf.core.download;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtils {
	public static final String escapeRegex(String string) {
		if (string != null && string.length() != 0) {
			final String[][] doubles = {{"\\", "\\\\"}, {".", "\\."}, {"(", "\\("}, {")", "\\)"}, {"[", "\\["}, 
					{"]", "\\]"}, {"{", "\\{"}, {"}", "\\}"}, {"-", "\\-"}, {"+", "\\+"}, {"?", "\\?"},
					{"*", "\\*"}, {"^", "\\^"}, {"$", "\\$"}, {"|", "\\|"}};
			// The backslash pair runs first; if it ran later it would double the backslashes
			// already added for the other characters, so "a.b" would end as a\\.b instead of a\.b.
			for (String[] r: doubles) string = string.replace(r[0], r[1]);
		}
		return string;
	}
	
	public static final String extractBetween(String text, String startRegex, String endRegex) {
		String ret = null;
		try {
			if (text != null && startRegex != null && endRegex != null) {
				Pattern pat = Pattern.compile(startRegex);
				// Only the compiled pattern matters here, since groupCount counts the groups of
				// startRegex whatever the input.
				Matcher mtc = pat.matcher(startRegex);
				// The middle group comes after the start group and all groups nested in it.
				final int groupId = 1 + mtc.groupCount() + 1;
				StringBuilder regex = new StringBuilder();
				regex.append('(').append(startRegex).append(')');
				regex.append("(.*?)(").append(endRegex).append(')');
				mtc = Pattern.compile(regex.toString()).matcher(text);
				// The lazy middle group stops at the first end match; e.g. start "(a)b" has one
				// group, so groups run 1 outer, 2 inner, 3 middle. Bad syntax throws, giving null
				// below.
				if (mtc.find()) ret = mtc.group(groupId);
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
}

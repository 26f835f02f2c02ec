package com.soldarix.lib.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

	/**
	 * Transform the given string to a properly regex-escaped string. For
	 * example, if a string contains () or [] then these chars will be escaped
	 * with a preceding backslash so it can be used as a regex later.
	 * 
	 * @param regex
	 *            The regex string which contains symbols that might need to be
	 *            escaped.
	 * @return A regex-escaped string.
	 */
	public static final String escapeRegex(String regex) {
		if (regex != null && regex.length() != 0) {
			String[][] escapes = { { "\\", "\\\\" }, { ".", "\\." },
					{ "(", "\\(" }, { ")", "\\)" }, { "[", "\\[" },
					{ "]", "\\]" }, { "{", "\\{" }, { "}", "\\}" },
					{ "-", "\\-" }, { "+", "\\+" }, { "?", "\\?" },
					{ "*", "\\*" }, { "^", "\\^" }, { "$", "\\$" },
					{ "|", "\\|" } };

			for (String[] replace : escapes) {
				regex = regex.replace(replace[0], replace[1]);
			}
		}
		return regex;
	}

	/**
	 * Extracts a string between two tokens. For example : <code>
	 * String yyy = "abc(is a string)def";
	 * String s = extractBetween(yyy, "abc", "def", false);
	 * // s == "(is a string)"
	 * </code>
	 * @param input The input string.
	 * @param start Starting token.
	 * @param end Ending token.
	 * @param escape Should we escape the start and end tokens?
	 * @return Extracted token.
	 */
	public static final String extractBetween(String input, String start,
			String end, boolean escape) {
		String extractedString = null;
		if (input != null && start != null && end != null) {
			try {
				if (escape) {
					start = escapeRegex(start);
					end = escapeRegex(end);
				}
				Pattern p = Pattern.compile(start);
				Matcher matcher = p.matcher(start);
				int groupNum = matcher.groupCount() + 2;
				StringBuffer regex = new StringBuffer();
				regex.append('(');
				regex.append(start);
				regex.append(')');
				regex.append("(.*?)");
				regex.append('(');
				regex.append(end);
				regex.append(')');
				p = Pattern.compile(regex.toString());
				matcher = p.matcher(input);
				if (matcher.find()) {
					extractedString = matcher.group(groupNum);
				}
				
			} catch (Exception e) {
			}
		}
		return extractedString;
	}

}

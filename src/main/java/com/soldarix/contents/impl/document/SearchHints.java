/*
 * Holds two public string constants naming search hint levels, large and less.
 */
package com.soldarix.contents.impl.document;

public class SearchHints {
	public static final String SEARCH_HINT_LARGE = "search-hint-large";
	public static final String SEARCH_HINT_LESS = "search-hint-less";

}

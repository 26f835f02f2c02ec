/*
 * Selects how FileItemView lays out a row; SEARCH adds the parent path and a highlight.
 */
package com.soldarix.contents.impl.document;

public enum BrowseMode {
    NONE,
    SEARCH,
    BROWSE
}

/*
 * Display state of a search row, applied by setSearchStatus.
 */
package com.soldarix.starprint.dialog.search;

public enum ItemState {
    NONE,
    SEARCHING,
    ERROR,
    NO_CONNECTION
};

/*
 * Result of a row's hardware check, read by updateStatus and beginSearch.
 */
package com.soldarix.starprint.dialog.search;

public enum ConnState {
    CONN_OK,
    CONN_DISABLE,
    CONN_NOT_SUPPORTED
}

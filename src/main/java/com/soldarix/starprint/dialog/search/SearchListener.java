/*
 * Callbacks for search start and end; the dialog always passes false.
 */
package com.soldarix.starprint.dialog.search;

public interface SearchListener {
    void onSearchStarted();
    void onSearchFinished(boolean indoor);
}

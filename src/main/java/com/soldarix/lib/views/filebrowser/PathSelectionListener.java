package com.soldarix.lib.views.filebrowser;

/**
 * Receives the tag passed to addSegment; it is null for the current segment.
 */
public interface PathSelectionListener {
    /**
     * Called when one of the element of path was selected
     * @param selectedPath - tag of the selected path segment
     */
    void onPathSelected(Object selectedPath);
}

/*
 * Turns a tap on a path-bar segment into browseTo on the File that segment carries, which trims
 * backStack back to that folder.
 */
package com.soldarix.contents.impl.gdrive;

import com.google.api.services.drive.model.File;
import com.soldarix.lib.views.filebrowser.PathSelectionListener;

class PathSelectListener implements PathSelectionListener {
    final DocumentBrowserDialog dialog;

    PathSelectListener(DocumentBrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPathSelected(Object selectedLocation) {
        dialog.browseTo((File) selectedLocation);
    }

};

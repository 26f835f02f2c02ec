/*
 * Forwards taps on the path bar to changeDirectory, but ignores them while search results are
 * listed.
 */
package com.soldarix.contents.impl.document;

class SelectedPathListener implements com.soldarix.lib.views.filebrowser.PathSelectionListener {

    final DocumentSearchDialog dialog;
    
    SelectedPathListener(DocumentSearchDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onPathSelected(Object selectedPath) {
        if (!dialog.isSearching) {
            dialog.changeDirectory((String) selectedPath);
        }
    }
    
}

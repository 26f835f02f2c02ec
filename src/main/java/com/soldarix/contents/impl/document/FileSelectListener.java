/*
 * Receives the file picked in the document dialog, stores its absolute path on the owning
 * DocumentContent, remembers its parent folder for the next open, and hands control back through
 * onPathSelected.
 */
package com.soldarix.contents.impl.document;

import com.soldarix.lib.util.SharedPrefs;

import java.io.File;

class FileSelectListener implements FileSelectedListener {
    final DocumentContent owner;

    FileSelectListener(DocumentContent owner) {
        this.owner = owner;
    }

    @Override
    public void onFileSelected(File file) {
        if (file == null) {
            return;
        }
        owner.selectedPath = file.getAbsolutePath();
        if (owner.selectedPath != null) {
            File selected = new File(owner.selectedPath);
            if (selected != null && selected.exists()) {
                // The key must equal DocumentContent's LAST_PATH_KEY, or the next browse would not
                // start in this folder.
                SharedPrefs.putDefault(owner.activity, "ref_doc_brw_path", selected.getParent());
            }
            owner.onPathSelected(owner.selectedPath);
        }
    }
}

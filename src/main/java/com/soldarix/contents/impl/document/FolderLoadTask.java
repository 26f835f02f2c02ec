/*
 * Lists one folder in the background through the dialog's fileSource. Then, on the main thread, it
 * replaces the adapter contents with the parent entry followed by the folder's entries. Names
 * starting with a dot are skipped, and folders come before files, each group sorted in its natural
 * order. A null listing counts as failure: messageText is shown and only the parent entry is
 * listed.
 */
package com.soldarix.contents.impl.document;

import android.view.View;

import com.soldarix.lib.util.ParallelTask;

import java.util.Collections;

class FolderLoadTask extends ParallelTask<String, Object, Boolean> {
	
	private com.soldarix.lib.views.filebrowser.FileItem parentItem;
	private java.util.List<com.soldarix.lib.views.filebrowser.FileItem> folders;
	private java.util.List<com.soldarix.lib.views.filebrowser.FileItem> files;
	private java.util.List<com.soldarix.lib.views.filebrowser.FileItem> entries;

	private final DocumentSearchDialog dialog;
	
	FolderLoadTask(DocumentSearchDialog dialog) {
		this.dialog = dialog;
	}

    protected Boolean loadEntries(String... urls) {
    	
        boolean result = false;
        
        // Wraps the requested path as a FOLDER item so the lister can resolve its parent and its
        // children.
        com.soldarix.lib.views.filebrowser.FileItem file = new com.soldarix.lib.views.filebrowser.FileItem();
        file.setPath(urls[0]);
        file.setFileType(com.soldarix.lib.views.filebrowser.FileType.FOLDER);
        
        parentItem = dialog.fileSource.getParentItem(file);
        entries = dialog.fileSource.listChildren(file);

        if (entries != null) {
            folders = new java.util.ArrayList<com.soldarix.lib.views.filebrowser.FileItem>();
            files = new java.util.ArrayList<com.soldarix.lib.views.filebrowser.FileItem>();
            for (com.soldarix.lib.views.filebrowser.FileItem entry : entries) {
                if (entry.getName().startsWith(".")) {
                    continue;
                }

                if (entry.getFileType() == com.soldarix.lib.views.filebrowser.FileType.FOLDER) {
                    folders.add(entry);
                } else {
                    files.add(entry);
                }
            }
            Collections.sort(folders);
            Collections.sort(files);
            // The returned list is reused: it is cleared and refilled with folders first, so
            // [b.pdf, A/, .x] becomes [A/, b.pdf].
            entries.clear();
            entries.addAll(folders);
            entries.addAll(files);
            result = true;
        }

        return result;
    }

    protected void publishEntries(Boolean result) {
        synchronized (dialog.fileAdapter) {
        	// Change notification is off during the adds, so the list redraws once, at the final
        	// notifyDataSetChanged.
        	dialog.fileAdapter.setNotifyOnChange(false);
        	dialog.fileAdapter.clear();
            if (parentItem != null) {
            	dialog.fileAdapter.addIfAcceptable(parentItem);
            }

            if (!result) {
            	dialog.messageText.setVisibility(View.VISIBLE);
            } else {
                for (com.soldarix.lib.views.filebrowser.FileItem entry : entries) {
                	dialog.fileAdapter.addIfAcceptable(entry);
                }
                dialog.messageText.setVisibility(View.GONE);
            }
        }
        // Browse mode is set after every load.
        dialog.fileAdapter.setMode(BrowseMode.BROWSE);
        dialog.fileAdapter.notifyDataSetChanged();
    }
    
    @Override
	protected Boolean doInBackground(String[] params) {
		return loadEntries(params);
	}

	protected void onPostExecute(Boolean result) {
        publishEntries(result);
    }
}

/*
 * Fetches one folder listing in the background and hands it over when done. fetchFiles queries
 * Drive through DriveHelper and turns the records into DriveFileItems, with folders ahead of
 * files. deliverFiles adds a ".." entry, stores the list in the loader's cache and notifies the
 * loader's listener. The loader's status field is written here and read when results are
 * delivered. The file field set during the fetch is read again at delivery, so each task instance
 * serves exactly one folder.
 */
package com.soldarix.lib.filecache;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.lib.util.ParallelTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FileListTask extends ParallelTask<File, Void, ArrayList<DriveFileItem>> {

    final FileListLoader loader;
    
    private File file = null;
    
    FileListTask(FileListLoader loader) {
        this.loader = loader;
    }

    protected ArrayList<DriveFileItem> fetchFiles(File... dscr) {
        // Exactly one argument is expected, and it may be null for the root; any other count logs
        // an error and returns null without touching status.
        if (dscr != null && 1 == dscr.length) {
            file = dscr[0];            
            loader.status = DriveHelper.STATUS_NOT_SET; // each fetch reports its own outcome
            List<File> driveFileList = null;
            String id = DriveHelper.ROOT_ID;
            if (file != null) {
             id = dscr[0].getId();
            }
            if (!NetworkUtils.isConnected(loader.context)) {
                LogUtil.logInfo(FileListLoader.TAG, "No Internet connection!");
                loader.status = DriveHelper.STATUS_OK;
                return null;
            }
            try {
             driveFileList = DriveHelper.listFiles(loader.driveService, id);
            } catch (Exception e) {
                LogUtil.logError(FileListLoader.TAG, e);
                loader.status = DriveHelper.STATUS_ERROR;
                return null;
            }
            // A task cancelled during the listing returns null instead of building items.
            if (isCancelled()) { // check task cancellation
                LogUtil.logInfo(FileListLoader.TAG, "Process cancelled!");
                return null;
            }
            if (driveFileList == null) {
                LogUtil.logInfo(FileListLoader.TAG, "Result file list is null!");
                return null;
            }
            ArrayList<DriveFileItem> allItems = new ArrayList<DriveFileItem>();
            ArrayList<DriveFileItem> folderItems = new ArrayList<DriveFileItem>();
            for (File df : driveFileList) {
                if (df == null)
                    continue;
                DriveFileItem fi = new DriveFileItem(df);
                if (DriveHelper.isFolderMimeType(df.getMimeType()))
                    folderItems.add(fi);
                else
                    allItems.add(fi);
            }
            if (!isCancelled()) { // check task cancellation
                // sort items and put the folders first
                Collections.sort(folderItems);
                Collections.sort(allItems);
                allItems.addAll(0, folderItems);
            }
            return allItems;
        }
        LogUtil.logError(FileListLoader.TAG, "Wrong file browsing parameters!");
        return null;
    }
   
    protected void deliverFiles(ArrayList<DriveFileItem> items) {
        super.onPostExecute(items);
        
        String id = DriveHelper.ROOT_ID;
        if (file != null) {
            id = file.getId();
            // The back entry is added only to a successful listing of a folder that has a known
            // parent. It is inserted after sorting, so it sits at index 0.
            if (items != null) { // add back entry
                if (DriveHelper.isFolderMimeType(file.getMimeType())) {
                    List<ParentReference> parents = file.getParents();
                    if (parents != null && !parents.isEmpty()) {
                        if (parents.size() > 1) {
                            LogUtil.logInfo(FileListLoader.TAG, "Parent ref size > 1!");
                        }
                        // When there are several parents, only the first one is used for
                        // navigation.
                        ParentReference ref = parents.get(0);
                        // a root parent is addressed by the root id
                        String parentId = ref.getIsRoot() ? DriveHelper.ROOT_ID : ref.getId();
                        items.add(0, DriveFileItem.createBackEntry(parentId));
                    }
                    else {
                        LogUtil.logInfo(FileListLoader.TAG, "Parent ref is empty!");
                    }
                }
            }
        }
        // The key is the folder id, or "root" for a null file, which matches the key that
        // loadFiles looks up; null results are stored as well.
        loader.cache.put(id, items);
        if (loader.listener != null)
            loader.listener.onFilesLoaded(file, items, loader.status);
    }

    @Override
    protected ArrayList<DriveFileItem> doInBackground(File... params) {
        return fetchFiles(params);
    }

    @Override
    protected void onPostExecute(ArrayList<DriveFileItem> result) {
        deliverFiles(result);
    }
   
}

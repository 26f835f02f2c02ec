/*
 * Turns a local directory into FileItem objects and makes the ".." item for going up, behaving the
 * same as FileSystemLister. listChildren expects a FOLDER item with a non-empty path and returns
 * each child with name, absolute path, time and type, plus size for files only. getParentItem
 * returns the parent directory of an item as a BACK entry.
 */
package com.soldarix.lib.views.filebrowser;

import android.text.TextUtils;

import com.soldarix.lib.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileSystemListerAlt implements FileLister {
    
    private static final String TAG = FileSystemListerAlt.class.getSimpleName();
    
    @Override
    public List<FileItem> listChildren(FileItem parentFile) {
        // Null is returned for a null or non-folder parent, an empty path, or an unreadable
        // folder; an empty folder gives an empty list instead.
        List<FileItem> itemData = null;
        FileType parentFileType = parentFile==null ? FileType.UNKNOWN : parentFile.getFileType();
        if (parentFile != null && parentFileType == FileType.FOLDER) {
            String path = parentFile.getPath();
            if (TextUtils.isEmpty(path)) {
                LogUtil.logError(TAG, "File path is null!");
            } else {
                // create a new File object based on the directory
                File file = new File(path);
                // returns an array of File/Folder objects
                File[] files = file.listFiles();
                // A null array means the path is no directory or could not be read.
                if (files == null) {
                    LogUtil.logError(TAG, "Can not load file in folder: " + parentFile.getName());
                } else {
                    itemData = new ArrayList<FileItem>();
                    // Order follows listFiles and is not guaranteed; sort by FileItem name if
                    // needed.
                    for (File file2 : files) {
                        FileItem fs = new FileItem();
                        fs.setName(file2.getName());
                        fs.setPath(file2.getAbsolutePath());
                        fs.setModifiedTime(file2.lastModified());
                        FileType fileType;
                        if (file2.isDirectory()) {
                            fileType = FileType.FOLDER;
                        } else {
                            String extension = com.soldarix.lib.storage.file.FileUtils.getFileExtension(file2);
                            fileType = FileType.fromExtension(extension);
                            fs.setSize(file2.length());
                        }
                        fs.setFileType(fileType);
                        itemData.add(fs);
                    }
                }
            }
        } else {
            LogUtil.logError(TAG, "Parent file is null or not a directory");
        }
        // returns the loaded file list
        return itemData;
    }

    @Override
    public FileItem getParentItem(FileItem fileItem) {
        FileItem item = null;
        try {
            // A root or single-name path has no parent, so the null parent throws below and null
            // is returned after logging. "/a/b.txt" gives a BACK item with path "/a" and name
            // "..".
            File parent = new File(fileItem.getPath()).getParentFile();
            item = new FileItem(parent.getAbsolutePath(), FileType.PARENT_DIR, FileType.BACK, 0, 0);
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        }
        return item;
    }

}

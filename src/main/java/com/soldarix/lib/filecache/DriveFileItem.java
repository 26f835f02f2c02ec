/*
 * Adapts a Drive API file record into the file browser's item model. The constructor keeps the
 * record and copies its title, modified date, type and size into the inherited FileItem fields. A
 * folder titled ".." becomes a BACK entry, and createBackEntry uses this to build the row that
 * leads to a parent folder.
 */
package com.soldarix.lib.filecache;

import com.google.api.services.drive.model.File;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.views.filebrowser.FileType;

public class DriveFileItem extends com.soldarix.lib.views.filebrowser.FileItem {
    
    private File driveFile = null;
    
    public DriveFileItem(File driveFile) {
        super();
        this.driveFile = driveFile;
        populate();
    }
    
    /**
     * Builds a synthetic folder record whose id is the parent's id, so selecting the resulting
     * BACK item opens the parent's listing.
     */
    public static DriveFileItem createBackEntry(String parentId) {
        File f = new File();
        f.setId(parentId);
        f.setTitle("..");
        f.setMimeType(DriveHelper.FOLDER_MIME_TYPE);
        return new DriveFileItem(f);
    }
    
    private void populate() {
        if (driveFile == null) {
            LogUtil.logDebug(FileListLoader.TAG, "File info is null!");
            return;
        }
        setName(driveFile.getTitle());
        try {
         // The path field holds the modified time as RFC 3339 text; if the record has no date, the
         // exception is swallowed and the path is left unset.
         setPath(driveFile.getModifiedDate().toStringRfc3339());
        } catch (Exception e) {}
        
        FileType fileType = FileType.UNKNOWN;
        // Stays -1 for folders and for files with no size, because unboxing an absent size throws
        // and the exception is ignored.
        long size = -1;
        if (DriveHelper.isFolderMimeType(driveFile.getMimeType())) {
            fileType = FileType.FOLDER;
            if ("..".equals(getName()))
                fileType = FileType.BACK;
        }
        else {
            fileType = FileType.fromExtension(driveFile.getFileExtension());
            try {
             size = driveFile.getFileSize();
            } catch (Exception e) {}
        }
        setFileType(fileType);
        setSize(size);
    }
    
    public File getDriveFile() {
        return driveFile;
    }
    
    public String getId() {
        return driveFile == null ? null : driveFile.getId();
    }

}

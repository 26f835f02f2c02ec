package com.soldarix.lib.filecache;

import com.google.b.b.a.a.v;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.views.filebrowser.FileType;

public class DriveFileItem extends com.soldarix.lib.views.filebrowser.FileItem {
    
    private v driveFile = null;
    
    public DriveFileItem(v driveFile) {
        super();
        this.driveFile = driveFile;
        populate();
    }
    
    public static DriveFileItem createBackEntry(String parentId) {
        v f = new v();
        f.l(parentId);
        f.t("..");
        f.p(DriveHelper.FOLDER_MIME_TYPE);
        return new DriveFileItem(f);
    }
    
    private void populate() {
        if (driveFile == null) {
            LogUtil.logDebug(FileListLoader.TAG, "File info is null!");
            return;
        }
        setName(driveFile.af());
        try {
         setPath(driveFile.N().toStringRfc3339());
        } catch (Exception e) {}
        
        FileType fileType = FileType.UNKNOWN;
        long size = -1;
        if (DriveHelper.isFolderMimeType(driveFile.L())) {
            fileType = FileType.FOLDER;
            if ("..".equals(getName()))
                fileType = FileType.BACK;
        }
        else {
            fileType = FileType.fromExtension(driveFile.s());
            try {
             size = driveFile.t();
            } catch (Exception e) {}
        }
        setFileType(fileType);
        setSize(size);
    }
    
    public v getDriveFile() {
        return driveFile;
    }
    
    public String getId() {
        return driveFile == null ? null : driveFile.y();
    }

}

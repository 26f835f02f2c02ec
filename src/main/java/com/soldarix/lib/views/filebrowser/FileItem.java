/*
 * Holds one file browser entry: full path, display name, type, modification time and size. Setting
 * the path also derives the parent directory path. Items order by name alone.
 */
package com.soldarix.lib.views.filebrowser;

import java.io.File;

public class FileItem implements Comparable {
    private String path;
    private String name;
    private FileType fileType;
    /**
     * -1 marks a value never set; the listers leave size at -1 for directories.
     */
    private long modifiedTime = -1;
    private long size = -1;
    private String parentPath;

    public FileItem() {
        path = null;
        name = null;
        fileType = FileType.UNKNOWN;
    }

    public FileItem(String path, String name, FileType fileType, long modifiedTime, long size) {
        this.name = name;
        setPath(path);
        this.fileType = fileType;
        this.modifiedTime = modifiedTime;
        this.size = size;
    }

    /**
     * Plain String ordering, so it is case-sensitive: "B" sorts before "a". A null own name sorts
     * first; a null item sorts last.
     */
    public int compareName(FileItem item) {
        if (this.name == null)
            return -1;
        if (item != null) {
            String itemName = item.getName();
            return name.compareTo(itemName);
        }
        return 1;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
        // The path must contain File.separatorChar. For "/sdcard/a.txt" pos is 7 and parentPath is
        // "/sdcard"; for "/x" parentPath is empty; with no separator, substring(0, -1) throws.
        int pos = path.lastIndexOf(File.separatorChar);
        parentPath = path.substring(0, pos);
    }

    public String getPath() {
        return this.path;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(Object item) {
        return compareName((FileItem) item);
    }

    public static final String PARENT_DIR = "..";

    public String getParentPath() {
        return parentPath;
    }

    public String getName() {
        return this.name;
    }

    public FileType getFileType() {
        return this.fileType;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public long getSize() {
        return this.size;
    }

}

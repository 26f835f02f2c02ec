package com.soldarix.lib.views.filebrowser;

import java.util.List;

/**
 * The implementations here return null, not an empty list, when listing fails.
 */
public interface FileLister {
    /**
     * Get child files
     * @param parentFile
     * @return list of child files
     */
    List<FileItem> listChildren(FileItem parentFile);

    /**
     * Get parent of specified file
     * @param fileItem
     * @return parent of specified file
     */
    FileItem getParentItem(FileItem fileItem);
}

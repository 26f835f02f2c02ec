package com.soldarix.starprint.preview;

/**
 * Simple {@link PicturePreviewDialog} helper.
 * 
 */
public interface PageCountListener {

    /**
     * set total page this document has
     * 
     * @param totalPages
     *            page count for this document
     */
    void setPageCount(int totalPages);

}

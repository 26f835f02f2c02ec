package com.soldarix.contents.impl.picture;

/**
 * Listen to interaction UI events from the preview: User select OK to save, User select
 * Re-select to choose another picture or take new
 */
public interface PreviewListener {
    void onReselect();

    void onEditRequest(String uri);

    void onCloseRequest();

    /**
     * The path is null when none was resolved. The implementation then skips entering the content.
     */
    void onConfirm(String previewPicturePath);
}

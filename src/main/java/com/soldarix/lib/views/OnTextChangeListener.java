package com.soldarix.lib.views;

/**
 * <p>
 * OnTextChangeListener Class.
 */
public interface OnTextChangeListener{
    /**
     * text is every segment joined without dashes, or null when all are empty.
     */
    void onTextChanged(String text);
}

package com.soldarix.starprint.dialog;

/**
 * Action run once an external link is allowed to open.
 */
public interface LinkCallback {
    
    /**
     * Called when opening the link is confirmed
     */
    void onConfirm();

}

package com.soldarix.starprint.dialog;

/**
 * Receives the entered text when the user presses OK.
 */
public interface KeyActivationListener {

    /**
     * Called when key is entered correctly by user
     * 
     * @param key entered key
     */
    void onKeyEntered(String key);
}

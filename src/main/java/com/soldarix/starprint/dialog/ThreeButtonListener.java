package com.soldarix.starprint.dialog;

/**
 * Receives which of the three buttons closed a ThreeButtonDialog.
 */
public interface ThreeButtonListener {

    /**
     * Called when first button is pressed
     */
    void onFirstClick();
    
    /**
     * Called when second button is pressed
     */
    void onSecondClick();

    /**
     * Called when third button is pressed
     */
    void onThirdClick();
}

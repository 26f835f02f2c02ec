package com.soldarix.starprint.dialog;

/**
 * Receives the user's choice from ConfirmDialog and its subclasses.
 */
public interface ConfirmListener {
    
    /**
     * Called when OK button is pressed
     */
    void onOk();
    
    /**
     * Called when Cancel button is pressed or dialog cancelled in any other way
     */
    void onCancel();

}

/*
 * Callbacks a content fires through BaseContent.notifyEnter and notifyExit.
 */
package com.soldarix.contents.model;

public interface ContentListener {
    
    void onEnter();
    void onExit();
}

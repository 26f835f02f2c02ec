/*
 * Pairs each tab position with an integer code, and fromValue finds the constant by its code,
 * returning null for an unknown value.
 */
package com.soldarix.lib.view.swipe_tab;

public enum TabPosition{
    Bottom(0), Top(1);

    public final int value;

    private TabPosition(int value){
        this.value = value;
    }
    
    public static TabPosition fromValue(int value){
        for (TabPosition pos : values()) {
            if (pos.value == value){
                return pos;
            }
        }
        return null;
    }
    
}

/*
 * Maps each indicator style to a stored integer code, and fromValue scans the constants, returning
 * null when no code matches.
 */
package com.soldarix.lib.view.swipe_tab;

public enum IndicatorStyle{
    None(0), Triangle(1), Underline(2);

    public final int value;

    private IndicatorStyle(int value){
        this.value = value;
    }
    
    public static IndicatorStyle fromValue(int value){
        for (IndicatorStyle style : values()) {
            if (style.value == value){
                return style;
            }
        }
        return null;
    }
}

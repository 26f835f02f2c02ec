/*
 * LOCAL or RAW print mode; fromOrdinal returns null for an unknown ordinal.
 */
package com.soldarix.core.print.job;

public enum PrintMode {
    LOCAL,
    RAW;

    public static final PrintMode fromOrdinal(int ordinal) {
        for (PrintMode item : values()) {
            if (item.ordinal() == ordinal)
                return item;
        }
        return null;
    }
}

package com.soldarix.lib.billing.model;

/**
 * Out-of-range input, e.g. -1 or 3, falls back to FREE instead of throwing.
 */
public enum PurchaseMode {
    FREE(), IN_APP_BILLING(), FULL_FEATURE();

    /**
    * Returns {@value #FREE} if the input index is not
    * a valid ordinal of an enum constant
    */
    public static PurchaseMode fromIndex(int val) {
        PurchaseMode[] values = PurchaseMode.values();
        return (val < 0 || val >= values.length) ? FREE : values[val];
    }
}

package com.soldarix.lib.billing.model;

public enum ItemType {
    MANAGED_ITEM(), SUBSCRIPTION_ITEM();

    /**
    * Returns {@value #MANAGED_ITEM} if the input index is not
    * a valid ordinal of an enum constant
    */
    public static ItemType fromIndex(int val) {
        ItemType[] values = ItemType.values();
        // Ordinals 0 and 1 map directly; any other index, e.g. 2, yields MANAGED_ITEM.
        return (val < 0 || val >= values.length) ? MANAGED_ITEM : values[val];
    }
}

/*
 * Holds sixteen animation resource ids as int constants, all sharing the upper half 0x7f05.
 * Because they are compile-time constants, each class that reads them copies in the number, so a
 * caller sees a changed value only after it is recompiled.
 */
package com.soldarix.lib;

/**
 * Animation resource ids.
 */

public final class AnimResourceIds {
    /**
     * Values rise with declaration order here, but 0x0001, 0x0008, 0x0009 and 0x000d are skipped.
     */
    public static final int disappear = 0x7f050000;
    public static final int grow_from_bottom = 0x7f050002;
    public static final int grow_from_bottomleft_to_topright = 0x7f050003;
    public static final int grow_from_bottomright_to_topleft = 0x7f050004;
    public static final int grow_from_top = 0x7f050005;
    public static final int grow_from_topleft_to_bottomright = 0x7f050006;
    public static final int grow_from_topright_to_bottomleft = 0x7f050007;
    public static final int pump_bottom = 0x7f05000a;
    public static final int pump_top = 0x7f05000b;
    public static final int rail = 0x7f05000c;
    /**
     * The shrink entries run 0x000e to 0x0013 in the same name order as the grow entries at 0x0002
     * to 0x0007.
     */
    public static final int shrink_from_bottom = 0x7f05000e;
    public static final int shrink_from_bottomleft_to_topright = 0x7f05000f;
    public static final int shrink_from_bottomright_to_topleft = 0x7f050010;
    public static final int shrink_from_top = 0x7f050011;
    public static final int shrink_from_topleft_to_bottomright = 0x7f050012;
    public static final int shrink_from_topright_to_bottomleft = 0x7f050013;

}

/*
 * Holds four int resource ids in the 0x7f09 upper half. The two protocol entries, 0x04 and 0x05,
 * are declared after 0x07 and 0x08.
 */
package com.soldarix.lib;

/**
 * Array resource ids.
 */

public final class MiscResourceIds {
    public static final int cast_expanded_controller_default_control_buttons = 0x7f090007;
    public static final int cast_mini_controller_default_control_buttons = 0x7f090008;
    public static final int imaps_protocol = 0x7f090004;
    public static final int pop3_protocol = 0x7f090005;

}

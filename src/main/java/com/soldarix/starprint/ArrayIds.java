/*
 * Re-exports a fixed set of Android string-array resource IDs from R.array as public int
 * constants, so other code can refer to these arrays through this class. Each field copies the
 * matching R.array value and holds no other logic.
 */
package com.soldarix.starprint;

public final class ArrayIds
{
    public static final int calendar_autopick_range = R.array.calendar_autopick_range;
    public static final int ex_opt_label_color_mode = R.array.ex_opt_label_color_mode;
    public static final int margin_arr = R.array.margin_arr;
    public static final int picture_size_arr = R.array.picture_size_arr;
    public static final int imaps_protocol = R.array.imaps_protocol;
    public static final int pop3_protocol = R.array.pop3_protocol;
    public static final int arr_mail_list = R.array.arr_mail_list;
    public static final int cast_expanded_controller_default_control_buttons = R.array.cast_expanded_controller_default_control_buttons;
    public static final int cast_mini_controller_default_control_buttons = R.array.cast_mini_controller_default_control_buttons;
    public static final int listMapsText = R.array.listMapsText;
    public static final int listMapsValue = R.array.listMapsValue;
}

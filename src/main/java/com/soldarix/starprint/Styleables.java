package com.soldarix.starprint;

/**
 * Attribute arrays of the app's own custom views, read with obtainStyledAttributes. Each array
 * lists its attributes in ascending id order (the order aapt gives a declare-styleable), and the
 * views read them by position.
 */
public final class Styleables {

    /** ActionBarView: icon 0, title 1, show_notifier 2, show_menu 3. */
    public static final int[] ActionBarView = {AttrIds.icon, AttrIds.title, AttrIds.show_notifier, AttrIds.show_menu};

    /** MenuButton: img_src 0, the icon's drawable resource id. */
    public static final int[] MenuButton = {AttrIds.img_src};

    /** NotifierButton: notice 0, whether the counter dot shows. */
    public static final int[] NotifierButton = {AttrIds.notice};
}

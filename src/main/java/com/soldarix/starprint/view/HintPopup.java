/*
 * Keeps one hint popup in static state for the whole process. show first dismisses any earlier
 * popup, builds a new one for the view and text, and sets shown; dismiss or the attached
 * HintDismissListener clears it.
 */
package com.soldarix.starprint.view;

import android.view.View;

import com.soldarix.starprint.R;

public class HintPopup {
	private static a.a.a.a.d popup;
	/**
	 * Protected so HintDismissListener in this package can clear it.
	 */
	protected static boolean shown = false;
	
	public static void dismiss() {
		if(popup != null) popup.f();
		shown = false;
	}
	
	public static void show(View view, String text) {
		dismiss();
        popup = new a.a.a.a.d(view, R.layout.hint_popup_window, 2, R.layout.hint_item);
        a.a.a.a.a_2 item = new a.a.a.a.a_2();
        item.a(text);
        popup.a(item);
        popup.b(5);
        popup.a(new HintDismissListener());
        popup.g();
        shown = true;
	}

	public static boolean isShowing() {
		return shown;
	}
}

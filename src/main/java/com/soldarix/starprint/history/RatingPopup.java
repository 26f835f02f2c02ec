/*
 * Keeps at most one rating popup, in a static field. show closes any existing popup and builds a
 * new one anchored at the given view. The new popup gets four entries, each with an icon, a label,
 * a rating value and a single shared RatingItemClickListener that reports to the given callback.
 * dismiss releases the current popup and clears the field.
 */
package com.soldarix.starprint.history;

import android.content.res.Resources;
import android.view.View;

import com.soldarix.starprint.R;

import a.a.a.a.a_2;
import a.a.a.a.d;

public class RatingPopup
{
    static d popup;
    
    public static void dismiss()
    {
        if (popup != null)
        {
            popup.f();
            popup = null;
        }
    }

    public static void show(View anchor, RatingSelectionListener callback) 
    {
        Resources res = anchor.getResources();
        // Closing the previous popup first keeps the static field referring only to the one now
        // shown.
        dismiss();
        
        // setup the ratings popup window        
        popup = new d(anchor, R.layout.rating_bar_popup_window, 2, R.layout.rating_bar_item);

        //eval-value
        Object[][] items = new Object[][] 
        {
            { R.drawable.ic_rate_printer_bad,        R.string.label_eval_bad,        1 },
            { R.drawable.ic_rate_printer_fine,       R.string.label_eval_fine,       2 },
            { R.drawable.ic_rate_printer_excellence, R.string.label_eval_perfect,    3 },
            { R.drawable.ic_rate_printer_no_eval,    R.string.label_un_evalutated,   -10 }
        };
        // One listener instance serves all four entries, so it cannot tell them apart itself and
        // relies on the clicked view's tag.
        RatingItemClickListener listener = new RatingItemClickListener(callback);
        // Values 1 to 3 use the same icons PrintHistoryGroupView shows for jobId 1 to 3; the last
        // entry carries -10 for the not-evaluated choice.
        for (Object[] item : items)
        {
            a_2 action = new a_2();
            action.a(res.getDrawable((Integer)item[0]));
            action.a(res.getString((Integer)item[1]));
            action.a(item[2]);
            action.a(listener);
            popup.a(action);
        }
        
        popup.b(5);
        popup.g();
    }
}

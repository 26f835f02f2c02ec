/*
 * A horizontal LinearLayout splits one text entry into several EditText segments joined by dash
 * TextViews. Each segment is capped at groupLength characters and has its own GroupTextWatcher.
 * The watcher moves focus to the next segment once one is full and passes the joined text to
 * textChangeListener. getText concatenates the segments, and setText cuts a string into
 * groupLength-sized slices.
 */
package com.soldarix.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.lib.StyleableResources;

import java.util.ArrayList;

/**
 * <p>
 * GroupEditText Class.<br>
 * 描述：Edit text parted into few segments, which connected by receding dash.<br>
 */
public class GroupEditText extends LinearLayout{

    //----------------------------------------------------------------------------------------------
    // Constants
    //----------------------------------------------------------------------------------------------
    /** Default segment count */
    final int defaultGroupCount = 2;
    /** Default text length for each segment */
    final int defaultGroupLength = 5;
    /** Dash line text */
    private final String separator = "-";

    //----------------------------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------------------------
    public GroupEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Both values come from styled attributes, with 2 segments of 5 characters as the
        // defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.GroupEditText, 0, 0);
        final int groupCount = ta.getInt(StyleableResources.GroupEditText_groupCount, defaultGroupCount);
        groupLength = ta.getInt(StyleableResources.GroupEditText_groupLength, defaultGroupLength);
        ta.recycle();

        editTexts = new ArrayList<EditText>();
        // Children alternate EditText then separator, so segment i sits at child index 2*i, which
        // getNextGroupView depends on; weight 1 splits the width evenly.
        for (int i = 0; i < groupCount; i++){
            EditText et = new EditText(context);
            // The length cap keeps a segment from exceeding groupLength, so the watcher's
            // full-length test means the segment is exactly full.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(groupLength)});
            et.addTextChangedListener(new GroupTextWatcher(this, i));
            et.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            et.setGravity(Gravity.CENTER);
            et.setSingleLine();
            addView(et);
            editTexts.add(et);

            TextView tv = new TextView(context);
            tv.setText(separator);
            addView(tv);
        }

        // The loop adds a separator after every segment; with 2 segments the children are
        // EditText, dash, EditText, dash, and this removes the trailing dash.
        removeViewAt(getChildCount() - 1);
        getChildAt(0).requestFocus();
    }

    private ArrayList<EditText> editTexts;
    // The text length for each segment
    int groupLength;

    /**
     * For segment 0 this returns child 2, the second EditText; past the last segment the index is
     * out of range and getChildAt returns null.
     */
    final View getNextGroupView(int currentGroup){
        return getChildAt((currentGroup + 1) * 2);
    }

    /**
     * Get the text of all segments joined together, without the separators;
     * @return Joined text, or null if it is empty;
     */
    public String getText(){
        StringBuffer sb = new StringBuffer();
        for (EditText et : editTexts){
            sb.append(et.getEditableText().toString());
        }
        String text = sb.toString();
        // Returns null instead of an empty string when every segment is empty.
        return TextUtils.isEmpty(text) ? null : text;
    }

    /** Listener */
    OnTextChangeListener textChangeListener = null;
    
    public void setOnTextChangeListener(OnTextChangeListener listener){
        textChangeListener = listener;
    }

    /**
     * Empty input returns early without clearing the segments. Each setText fires that segment's
     * watcher, so focus moves on and the listener is called once per segment.
     */
    public void setText(String text){
        if (TextUtils.isEmpty(text)){
            return;
        }
        if (editTexts == null || editTexts.isEmpty()){
            return;
        }
        try{
            int start = 0;
            for (EditText et : editTexts){
                // With groupLength 5, "abcdefghij" fills "abcde" and "fghij". A shorter string
                // makes substring throw, and the empty catch leaves the later segments unchanged.
                et.setText(text.substring(start, groupLength + start));
                start = groupLength + start;
            }
        }catch (Exception e){

        }
    }
}

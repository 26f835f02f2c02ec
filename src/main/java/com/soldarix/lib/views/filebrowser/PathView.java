/*
 * Shows a location as a row of text segments split by separators, as a base for path bars.
 * Subclasses turn a location of type T into segments through setLocation. Segments with a tag are
 * underlined in the parent color and report that tag to the PathSelectionListener when clicked.
 * getPath joins all children's text back into one string.
 */
package com.soldarix.lib.views.filebrowser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.soldarix.lib.StyleableResources;
import com.soldarix.lib.views.RowLayout;

import java.io.File;

public abstract class PathView<T> extends RowLayout {

    /**
     * Read by PathViewClickListener on each click, so it can be set or replaced at any time; null
     * makes clicks do nothing.
     */
    protected PathSelectionListener listener;
    protected int parentTextColor;
    protected int currentTextColor;
    
    public PathView(Context context, int defStyle) {
        this(context, null, defStyle);
    }

    public PathView(Context context, AttributeSet attrs){
        this(context, attrs, -1);
    }
    
    PathView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        TypedArray typedArray = null;
        // Colors come from the XML attributes when given, else from the defStyle theme when
        // positive, else from the context's theme. Defaults are blue for parents and black for the
        // current segment.
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, StyleableResources.PathLayout);
        } else if (defStyle > 0) {
            Context wrapper = new ContextThemeWrapper(context, defStyle);
            typedArray = wrapper.obtainStyledAttributes(StyleableResources.PathLayout);
        } else {
            typedArray = context.obtainStyledAttributes(StyleableResources.PathLayout);
        }
        parentTextColor = typedArray.getColor(StyleableResources.PathLayout_parentPathTextColor, Color.BLUE);
        currentTextColor = typedArray.getColor(StyleableResources.PathLayout_currentPathTextColor, Color.BLACK);
        // The TypedArray must be recycled after its last read, as Android requires.
        typedArray.recycle();
    }

    protected void addSeparator() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.BLACK);
        tv.setText(File.separator);
        addView(tv);
    }

    protected void addSegment(String data, Object tag) {
        TextView pathSetment = new TextView(getContext());
        pathSetment.setTextColor(currentTextColor);
        pathSetment.setTag(tag);
        pathSetment.setPadding(2, 0, 2, 5);
        pathSetment.setOnClickListener(new PathViewClickListener(this));
        
        // A tag marks a parent segment to jump to. A null tag marks the current location, which
        // still gets a click listener but reports null.
        if (tag != null) {
            pathSetment.setText(Html.fromHtml("<u>" + data + "</u>"));
            pathSetment.setTextColor(parentTextColor);
        } else {
            pathSetment.setText(data);
        }
        addView(pathSetment);
    }
    
    public String getPath() {
        String path = null;
        int childCount = getChildCount();
        if (childCount == 0) {
            return path;
        }
        // Separators are children too, so "sdcard", "/", "Docs" join to "sdcard/Docs". Appending
        // keeps the characters but drops underline styling, and the catch skips non-TextView
        // children.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < childCount; i++) {
            try {
                View v = getChildAt(i);
                CharSequence data = ((TextView) v).getText();
                sb.append(data);
            } catch (Exception e) {
                // nothing to do
            }
        }
        path = sb.toString();

        // An empty join, as when every child is skipped, is reported as null like an empty view.
        if (path != null && path.length() == 0) {
            path = null;
        }
        return path;
    }
    
    public abstract void setLocation(T loc);

    public void setOnSelectedPathListener(PathSelectionListener listener) {
        this.listener = listener;
    }
}

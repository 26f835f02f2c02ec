/*
 * Path bar for the browser. It renders the folder chain from backStack as segments and separators,
 * and each segment except the last carries its File for PathSelectListener.
 */
package com.soldarix.contents.impl.gdrive;

import android.content.Context;
import android.util.AttributeSet;

import com.google.api.services.drive.model.File;
import com.soldarix.lib.views.filebrowser.PathView;

import java.util.Vector;

public class PathLayout extends PathView<Vector<File>> {

    public PathLayout(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /** construct from XML layout */
    public PathLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLocation(Vector<File> filesLocation) {
        this.removeAllViews();
        if (filesLocation != null && !filesLocation.isEmpty()) {
            int count = filesLocation.size();
            for (int i = 0; i < count; i++) {
                File file = filesLocation.get(i);
                // For [null, A, B]: i=0 adds a separator and an unnamed segment, i=1 adds segment
                // A with no separator before it, and i=2 adds a separator and segment B with no
                // location because it is last.
                if (file == null || i > 1) {
                    addSeparator();
                }
                /** the last segment is not selectable */
                File tempId = i == (count - 1) ? null : file;
                String name = file != null ? file.getTitle() : null;
                addSegment(name, tempId);
            }
        } else {
            /** default path */
            addSeparator();
        }

    }
}

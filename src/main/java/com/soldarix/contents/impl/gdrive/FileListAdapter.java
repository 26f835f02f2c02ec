/*
 * Backs the browser's list with DriveFileItem rows, each drawn as a FileItemView.
 */
package com.soldarix.contents.impl.gdrive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.soldarix.contents.impl.document.FileItemView;
import com.soldarix.lib.filecache.DriveFileItem;

import java.util.List;

class FileListAdapter extends ArrayAdapter<DriveFileItem> {
    final DocumentBrowserDialog dialog;

    public FileListAdapter(DocumentBrowserDialog dialog, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.dialog = dialog;
    }

    public synchronized void setFiles(List<DriveFileItem> files) {
        // Notifications are paused so that clearing and adding each item cause a single redraw at
        // notifyDataSetChanged rather than one per change. A null list just empties the adapter.
        setNotifyOnChange(false);
        clear();
        if (files != null) {
            for (DriveFileItem file : files) {
                this.add(file);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row view comes from this method as a FileItemView. A
        // recycled row is simply rebound to the new item.
        FileItemView temp = (FileItemView) convertView;
        if (temp == null) {
            temp = new FileItemView(getContext());
        }
        temp.bind(getItem(position));
        return temp;
    }

}

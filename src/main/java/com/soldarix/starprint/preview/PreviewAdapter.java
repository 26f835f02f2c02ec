/*
 * Feeds the tab's PreviewPage list to a list widget, showing each page as a PreviewItemView built
 * with the owning tab.
 */
package com.soldarix.starprint.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class PreviewAdapter extends ArrayAdapter<PreviewPage> {

    final PrintPreviewTab owner;

    public PreviewAdapter(PrintPreviewTab owner, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PreviewItemView pageItemView = (PreviewItemView) convertView;
        // A recycled row is reused as it is and a new one is built only when there is none; either
        // way it gets this position's page.
        if (convertView == null) {
            pageItemView = new PreviewItemView(owner, getContext());
        }
        pageItemView.setPage(this.getItem(position));
        return pageItemView;
    }
}

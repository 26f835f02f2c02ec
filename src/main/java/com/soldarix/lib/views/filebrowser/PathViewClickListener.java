/*
 * Forwards a segment click to the owning PathView's listener with the segment's tag, ignoring it
 * when no listener is set.
 */
package com.soldarix.lib.views.filebrowser;

import android.view.View;

class PathViewClickListener implements View.OnClickListener {
    final PathView pathView;

    PathViewClickListener(PathView pathView) {
        this.pathView = pathView;
    }

    @Override
    public void onClick(View v) {
        if (pathView.listener != null)
            pathView.listener.onPathSelected(v.getTag());
    }
}

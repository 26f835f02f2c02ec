/*
 * Swipe-dismiss callback for the notifier list. Every row may be dismissed, and each dismissed
 * position is removed through the activity's adapter.
 */
package com.soldarix.starprint.notifier;

import android.widget.ListView;

import com.soldarix.starprint.view.DismissCallback;

class NotifierSelectionHandler implements DismissCallback {

    final NotifierActivity activity;

    NotifierSelectionHandler(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(ListView listView,
                          int[] reverseSortedPositions) {
        // Positions arrive highest first. For [5, 2], removing 5 leaves index 2 pointing at the
        // same message.
        for (int position : reverseSortedPositions) {
            activity.adapter.removeAt(position);
        }
    }

    @Override
    public boolean canDismiss(int position) {
        return true;
    }
}

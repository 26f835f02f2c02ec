/*
 * Touch listener that stops the view returned by connectPrinting from intercepting touches while a
 * finger is down on this view. It allows interception again on release.
 */
package com.soldarix.starprint.preview;

import android.view.MotionEvent;
import android.view.View;

class ScrollInterceptTouchListener implements View.OnTouchListener {
    final PrintPreviewTab owner;

    ScrollInterceptTouchListener(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.getMainActivity().connectPrinting()
                        .requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                owner.getMainActivity().connectPrinting()
                        .requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}

/*
 * Both of the view's detectors report to one instance of this class. Scrolls become pans, flings
 * become flicks, and each scale step becomes a zoom around the pinch's focus.
 */
package com.soldarix.lib.view.gesture_imageview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Hands a GestureImageView's pinches, drags and flings on to it.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener
		implements ScaleGestureDetector.OnScaleGestureListener {

	final GestureImageView view;

	GestureListener(GestureImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// The down event is claimed so that GestureDetector goes on to report scrolls and flings
		// for the gesture.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The distances are the old position minus the new one, so they are negated to move the
		// image with the finger.
		return view.panBy(-distanceX, -distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return view.flick(velocityX, velocityY);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// getScaleFactor is the change since the last step, so zoomBy multiplies it into the
		// current scale.
		view.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on with the pinch.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}

package com.soldarix.lib.view.gesture_imageview;

/**
 * Told when the user flicks an unzoomed GestureImageView sideways: to the right for the previous
 * item, to the left for the next one.
 */
public interface OnFlickListener {

	void onFlickPrevious();

	void onFlickNext();

}

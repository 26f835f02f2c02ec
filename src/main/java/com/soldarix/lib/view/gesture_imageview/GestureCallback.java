/*
 * Callback through which a GestureImageView reports a long-coded gesture event.
 */
package com.soldarix.lib.view.gesture_imageview;

public interface GestureCallback {

	boolean onGestureEvent(GestureImageView v, long event);

}

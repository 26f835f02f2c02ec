/*
 * Picture origin; it picks the reselect label, and NONE hides that button.
 */
package com.soldarix.contents.impl.picture;

public enum PreviewSource {
    NONE, PREVIEW_GALLERY, PREVIEW_CAMERA
}

package com.soldarix.lib.image;

/**
 * Load state of a thumbnail.
 */
public enum ThumbnailStatus {
	NONE, PROCESSING, LOAD_OK, LOAD_FAIL
}

/*
 * Typed list of ImageInfo; folder queries in MediaStoreUtil return it.
 */
package com.soldarix.lib.media.image;

import java.util.ArrayList;

public class ImageInfoList extends ArrayList<ImageInfo> {

	private static final long serialVersionUID = 1L;

}

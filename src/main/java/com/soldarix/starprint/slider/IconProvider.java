/*
 * Supplies an icon resource id for a given page position.
 */
package com.soldarix.starprint.slider;

public interface IconProvider {
	int getIcon(int position);
}

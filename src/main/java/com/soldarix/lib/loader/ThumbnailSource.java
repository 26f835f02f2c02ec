package com.soldarix.lib.loader;

import com.soldarix.lib.image.ThumbnailStatus;

/**
 * Thumbnail source interface. 
 * 
 *
 */
public interface ThumbnailSource {

	/**
	 * Getter for an item at the given position.
	 * @param loc Item position.
	 * @return Object at the given position.
	 */
	Object getItem(int loc);

	/**
	 * Setter for loading state.
	 * @param isLoading Loading state flag.
	 */
	void setLoading(boolean isLoading);

	/**
	 * Checks if an item at the given position is currently loaded.
	 * @param loc Position to check.
	 * @return true if item is loaded, false otherwise.
	 */
	boolean isLoaded(int loc);

	/**
	 * Release the item at the given position.
	 * @param location Position to release.
	 */
	void releaseItem(int location);

	/**
	 * Check the load status of the un item at the given position.
	 * @param pos Position in source.
	 * @return See ThumbnailStatus.
	 */
	ThumbnailStatus getStatus(int pos);

	/**
	 * Load the thumbnail for the given position.
	 * @param loc Position of list item.
	 */
	void onItemLoaded(int loc);

	/**
	 * Release the item at the given position.
	 * @param location Location of list item.
	 */
	void onItemReleased(int location);

	/**
	 * Put the item at the given position into "loading" status.
	 * @param loc Position.
	 */
	void onItemLoading(int loc);

	/**
	 * Total number of items including items, which are not loaded.
	 * @return Number of all items in source.
	 */
	int getCount();

	/**
	 * The first showing position.
	 * @return The first visible item index.
	 */
	int getFirstVisiblePosition();

	/**
	 * The last visible position.
	 * @return The last visible item index.
	 */
	int getLastVisiblePosition();

}

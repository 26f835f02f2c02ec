package com.soldarix.lib.loader;

/**
 * Block loader listener inteface for subclasses of BlockLoader.
 * 
 *
 */
public interface BlockLoaderListener {

    /**
     * Virtual method for loading data.
     * The implementation should respect the offset and limit parameters to load
     * blocks of data at once, requesting blocks by different offset value.
     * @param index Offset in data list.
     * @param numItems Max. number of items to load at once.
     * @return The number of items actually loaded.
     */
    int loadData(int index, int numItems);

    /**
	 * This method will be called after loading of the blocks has stopped.
	 */
	void onBlockEnd();

	/**
	 * This method will be called immediately before starting to go through the data list
	 * to load the data block.
	 */
	void onBlockStart();

}

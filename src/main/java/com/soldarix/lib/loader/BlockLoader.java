package com.soldarix.lib.loader;

/**
 * Loads data in blocks in a background task. The listener is asked for
 * one block after the other until it returns no more items or loading is stopped.
 *
 */
public class BlockLoader {
    /**
     * Default data block size to be loaded at once.
     */
	public static final int DEFAULT_BLOCK_SIZE = 100;
    /**
     * Also used as the log tag by BlockLoadTask.
     */
    static final String TAG = BlockLoader.class.getSimpleName();
    /**
     * Size of block of data loaded at once.
     */
    int blockSize = DEFAULT_BLOCK_SIZE;
    /**
     * Flag indicating if loading is stopped.
     */
    protected boolean stopped = false;
    /**
     * Offset in list of the current block to load.
     */
    int offset = 0;
    private BlockLoadTask task;
    private BlockLoaderListener listener;
    
    /**
     * Constructor.
     * @param listener Data loading listener.
     */
    public BlockLoader(BlockLoaderListener listener) {
    	this.listener = listener;
    }
    
    /**
     * Loads a block of data through the listener.
     * @param offset Offset in data list.
     * @param limit Max. number of items to load at once.
     * @return The number of items actually loaded, or -1 without a listener.
     */
    protected int loadBlock(int offset, int limit) {
    	// Returning -1 without a listener makes the task stop after its first call, since any
    	// count <= 0 ends loading.
    	if (listener != null) {
    		return listener.loadData(offset, limit);
    	} else {
    		return -1;
    	}
    }

    /**
     * Starts loading of the block data asynchronously in the background.
     */
    public synchronized void start() {
    	// Any running task is cancelled before the offset and flag are reset. cancel() sets
    	// stopped, and reset() clears it again for the new task.
    	cancel();
    	reset();
    	task = new BlockLoadTask(this);
        task.execute(new Void[0]);
    }
    
    /**
     * Sets the size of the data block.
     * The task calls loadBlock(int offset, int limit) for each block
     *  to load from storage and process.
     * @param size Number of items in one block.
     */
    public void setBlockSize(int size) {
    	// The task advances offset by this value after each block.
    	blockSize = size;
    }
    
    /**
     * Resets the offset and the stop flag.
     */
    public void reset() {
    	offset = 0;
        stopped = false;
    }
    
    /**
     * Cancels the loading of data.
     */
    public void cancel() {
    	// The flag is set first, so a running loop stops at its next check even if cancel(true)
    	// does not interrupt loadData.
    	stopped = true;
    	if (task != null && !task.isCancelled()) {
	        try {
				task.cancel(true);
			} catch (Exception e) {
				/* silently fail */
			}
    	}
    }

    /**
     * Notifies the listener of the start of blocks loading.
     */
    public void notifyStart() {
    	if (listener != null) {
    		listener.onBlockStart();
    	}
    }
    
    /**
     * Notifies the listener of the end of blocks loading.
     */
    public void notifyEnd() {
    	if (listener != null) {
    		listener.onBlockEnd();
    	}
    }

}

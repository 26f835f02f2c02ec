package com.soldarix.starprint.view;

/**
 * The Class BackgroundUpdater
 * A managed runner to update the view background
 */
class BackgroundUpdater implements Runnable {	

	/** The image view */
	final ToggleImageView imageView;

	/**
	 * Instantiates a new background updater.
	 * 
	 * @param view the image view
	 */
	BackgroundUpdater(ToggleImageView view) {
		imageView = view;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// The resource id is read when the runnable runs, not when it is posted, while holding the
		// image view's monitor.
		synchronized (imageView) {
			imageView.imageView.setBackgroundResource(imageView.currentResId);
		}
	}
}

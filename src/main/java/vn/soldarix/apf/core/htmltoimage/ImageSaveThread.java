/*
 * Writes the captured bitmap as a JPEG through ImageCodec.saveAsApf off the main thread, then
 * posts the finish message that tears down the view and wakes the waiting capture call. State is 7
 * while saving and 5 after a save that ran to the end without being cancelled.
 */
package vn.soldarix.apf.core.htmltoimage;

import android.graphics.Bitmap;

import vn.soldarix.apf.core.bundle.ImageCodec;

/**
 * Save web page to image.
 * 
 *
 */
final class ImageSaveThread extends Thread {

	/** Parent capture */
	final CaptureHandler handler;

	/**
	 * 
	 * @param param
	 *            Parent handler.
	 */
	ImageSaveThread(final CaptureHandler param) {
		handler = param;
	}

	/**
	 * Save bitmap image to JPEG file
	 */
	@Override
	public final void run() {

		int elapsedTime = 0;
		synchronized (handler.capture) {
			handler.capture.state = 7;
		}

		// A cancelled capture or a missing output path skips saving; the labelled break also
		// leaves this block after a save exception, so success stays false.
		save: if (!handler.capture.isCancelled() && handler.capture.outputPath != null) {
			
			try { //Wait for 0.5s
				Thread.sleep(500);
			} catch (Exception e) {
			}
			
			try {
				String savedPath = ImageCodec.saveAsApf(handler.capture.bitmap,
						handler.capture.outputPath, Bitmap.CompressFormat.JPEG);
				// success becomes true only when saveAsApf returns a path.
				handler.capture.success = (savedPath != null);
			} catch (Exception e) {
				handler.capture.reportError("ERROR: failed to capture image: ", e);
				break save;
			} catch (Error e) {
				handler.capture.reportError("ERROR: can not capture image: ", e);
				break save;
			}
			if (!handler.capture.isCancelled()) {
				synchronized (handler.capture) {
					handler.capture.state = 5;
					// After a finished save the finish message is delayed one second; on every
					// other path it is posted at once.
					elapsedTime = 1000;
				}
			}
		}
		if (handler.capture.handler != null) {
			handler.capture.handler.sendEmptyMessageDelayed(4098, elapsedTime);
		}

	}

}

package vn.soldarix.apf.core.htmltoimage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import com.soldarix.lib.util.StreamCloser;

import vn.soldarix.apf.core.FileCache;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.process.LogListener;
import vn.soldarix.apf.core.process.PipedProcess;

/**
 * Convert HTML to Image(JPEG).<br/>
 * Redirect Output: DEBUG|WARN|ERROR<br/>
 *
 */
public final class HtmlToImageConverter extends PipedProcess implements
		LogListener {
	
	/** WebPageCapture */
	WebPageCapture capturer = null;
	
	/** Output image path */
	public String outputPath = null;
	
	/** Url cache  duration (if is enable) */
	long cachedDuration = 0;
	
	/** Load URL time out (miliseconds) */
	long loadDuration = 0;
	
	

	/**
	 * Constructor.
	 * 
	 * @param arguments
	 */
	private HtmlToImageConverter(final ArrayList<String> arguments) {
		super("htmltoimage");
		if (!parseArgs(arguments)) {
			throw new RuntimeException("Invalid process arguments!");
		}

		// The capture thread is only set up here; ProcessChain starts it once the public
		// constructor has assigned env and outputPath.
		startWithPriority(new CaptureRunnable(this));
	}

	/**
	 * 
	 * @param arguments
	 * @param e environment
	 */
	public HtmlToImageConverter(final ArrayList<String> arguments,
			final HashMap<String, String> e) {
		this(arguments);
		this.env = e;
		// The output file is named after the current time in milliseconds, inside TMPDIR.
		outputPath = new File(getEnv("TMPDIR"), 
				String.valueOf(System.currentTimeMillis())).getAbsolutePath();
	}

	/**
	 * Cancel and stop capturing, then destroy the process
	 */
	@Override
	public final void destroy() {
		if (capturer != null) {
			capturer.cancel();
			capturer.stopCapture();
		}
		super.destroy();
		
		// Set after super.destroy, so a destroyed conversion always reports exit code 0.
		exitCode = 0;
	}



	/**
	 * Handle line from WebPageCapture
	 */
	@Override
	public final void onLine(String paramString) {
		writeLine(paramString);
	}

	/**
	 * Join capture thread and wait capture finish
	 */
	@Override
	public final int waitFor() throws InterruptedException {
		synchronized (thread) {
			try {
				// Blocks until the capture thread ends; on an exception, all streams are closed
				// and the exception is rethrown.
				thread.join();
			} catch (Exception localException) {
				closeAll();
				throw localException;
			}
		}
		return exitCode;
	}
	

	/**
	 * Load from cache
	 * 
	 * @return whether load from cache successfully or not
	 */
	final boolean loadFromCache() {
		// get cache manager
		FileCache fileCache = PrintingService.getManager();
		if (fileCache == null) {
			return false;
		}
		// A zero or negative duration means caching is off, and any cached entry for this URL is
		// evicted.
		if (cachedDuration <= 0) {
			fileCache.remove2(extra);
			return false;
		}
		String cachedPath = fileCache.getCachedPath(extra);
		if (cachedPath == null) {
			return false;
		}

		writeLine("DEBUG: loading cached ...");
		byte[] bytes = new byte[10240];
		boolean loaded = false;
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(cachedPath);
			fout = new FileOutputStream(outputPath);
			while (true) {
				int i = fin.read(bytes, 0, bytes.length);
				// read returns -1 at end of file; the loop also stops on 0.
				if (i <= 0) {
					break;
				}
				fout.write(bytes, 0, i);
			}
			fout.flush();
			// Reached only after the whole file is copied; a partial copy returns false.
			loaded = true;
		} catch (Exception e) {
			writeLine("WARN: failed to load cached: " + e.getMessage());
		} finally {
			StreamCloser.closeQuietly(fin, fout);
		}
		return loaded;
	}
}

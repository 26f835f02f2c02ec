package vn.soldarix.apf.core.htmltoimage;

import vn.soldarix.apf.core.FileCache;
import vn.soldarix.apf.core.PrintingService;

/**
 * Save cache
 *
 */
final class CacheSaveThread extends Thread {

	/** Parent process */
	final HtmlToImageConverter converter;

	/**
	 * 
	 * @param param
	 */
	CacheSaveThread(final HtmlToImageConverter param) {
		converter = param;
	}

	/**
	 * If cache is enable, save to cache.
	 */
	@Override
	public final void run() {
		FileCache localFileCache = PrintingService.getManager();
		// Without a cache manager nothing is stored. The entry is keyed by the request URL, with
		// cachedDuration as its duration.
		if (localFileCache != null) {
			localFileCache.put(converter.extra, converter.outputPath, converter.cachedDuration);
		}
	}

}

/*
 * Runs the conversion job on the process thread. It reads cache and load timeouts from the label
 * and copies a cached image when one is valid. Otherwise it asks JNI for the page settings, sizes
 * a WebPageCapture from them and blocks in capture until the page is saved. exitCode starts at 1
 * and becomes 0 only on a cache hit or a successful capture, which also starts a CacheSaveThread
 * when caching is enabled; closeAll runs in every case, including the early return.
 */
package vn.soldarix.apf.core.htmltoimage;

import android.text.TextUtils;

import java.util.Locale;

import vn.soldarix.apf.core.JNI;
import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.download.RegexUtils;
import vn.soldarix.apf.core.job.PageSettings;

/**
 * Core capture runnable.
 *
 */
final class CaptureRunnable implements Runnable {
	
	/** Parent process */
	final HtmlToImageConverter converter;
	
	/**
	 * Constructor.
	 * @param param
	 */
	CaptureRunnable(final HtmlToImageConverter param) {
		converter = param;
	}

	/**
	 * Run method
	 */
	@Override
	public final void run() {
		HtmlToImageConverter localHtmlToImageConverter = this.converter;
		try {
			localHtmlToImageConverter.exitCode = 1;
			PageSettings pageSet = null;
			if (TextUtils.isEmpty(converter.extra)) {
				localHtmlToImageConverter.writeLine("ERROR: request URL is empty!");
				return;
			}
			try {
				// The cache duration is the number after ucdTO= in the label, so ucdTO=60000 gives
				// 60000 ms; if extraction or parsing throws, the field keeps its default of 0,
				// which makes loadFromCache drop the entry and skips the cache save below.
				localHtmlToImageConverter.cachedDuration = 
						Long.parseLong(RegexUtils.extractBetween(converter.label, 
						"ucdTO=", "\\s|$"));
			} catch (Exception localException1) {
			}
			try {
				// uldTO= feeds the page-load timeout the same way; at 0 or below,
				// CaptureWebViewClient arms no timeout message.
				localHtmlToImageConverter.loadDuration = 
						Long.parseLong(RegexUtils.extractBetween(converter.label, 
						"uldTO=","\\s|$"));
			} catch (Exception localException2) {
			}
			localHtmlToImageConverter.writeLine("DEBUG: cached duration = " + converter.cachedDuration + "ms");
			localHtmlToImageConverter.writeLine("DEBUG: load duration = " + converter.loadDuration + "ms");
			if (!localHtmlToImageConverter.loadFromCache()) {
				pageSet = JNI.loadOption(localHtmlToImageConverter.getEnv("PPD"), converter.label);
				int delta;
				if (pageSet == null) {
					localHtmlToImageConverter
							.writeLine("ERROR: Can not get page size");
				} else {
					localHtmlToImageConverter.capturer = new WebPageCapture(PrintingService.getAppContext());
					localHtmlToImageConverter.writeLine(String.format(Locale.US, 
							"DEBUG: Page size (pt): [%.0f, %.0f]",
							pageSet.pageWidth, pageSet.pageHeight));
					if (pageSet.isOrientationBitSet()) {
						localHtmlToImageConverter
								.writeLine("DEBUG: Landscape mode ...");
					}
					// Largest page extent, points converted to pixels at 100 dpi
					delta = (int) (Math.max(
							Math.max(Math.abs(pageSet.pageHeight
									- pageSet.marginTop), Math
									.abs(pageSet.pageWidth
											- pageSet.marginRight)),
							Math.max(pageSet.marginBottom,
									pageSet.marginLeft)) / 72.0F * 100.0F) + 5;
					// For a 595x842 pt page with zero margins, delta is (int)(842 / 72 * 100) + 5
					// = 1169 + 5 = 1174, which becomes the capture's scale.
					WebPageCapture capturer = localHtmlToImageConverter.capturer;
					// The page size in points is truncated and stored as the capture's width and
					// height.
					int pageWidth = (int) pageSet.pageWidth;
					int pageHeight = (int) pageSet.pageHeight;
					// Keep the default size unless all values are valid
					if (pageWidth >= 0 && pageHeight >= 0 && delta >= 0) {
						capturer.width = pageWidth;
						capturer.height = pageHeight;
						capturer.scale = delta;
					}
					localHtmlToImageConverter.capturer.outputPath = localHtmlToImageConverter.outputPath;
					localHtmlToImageConverter.capturer.listener = converter;
					localHtmlToImageConverter.capturer.timeout = converter.loadDuration;
					// capture blocks this thread until the handler's finish message wakes it, then
					// returns the success flag set by the save thread.
					if (!localHtmlToImageConverter.capturer
							.capture(converter.extra)) {
						localHtmlToImageConverter
								.writeLine("ERROR: Fail to capture web data!");
					} else {
						localHtmlToImageConverter.exitCode = 0;
						if (converter.cachedDuration > 0L) {
							// The cache copy runs on its own thread, so this runnable reaches
							// closeAll without waiting for it.
							new CacheSaveThread(localHtmlToImageConverter)
									.start();
						}
					}
				}
			} else {
				localHtmlToImageConverter.exitCode = 0;
			}
		} catch (Exception e) {
			// An exception is only logged, so exitCode keeps whatever value it had reached.
			Logger2.errorForObject(converter, e);
		} finally {
			localHtmlToImageConverter.closeAll();
		}
	}

}

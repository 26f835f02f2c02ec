/*
 * Runs the conversion on its own thread. It loads page settings for the owner's label and turns
 * the margins into printable-box coordinates. It then opens the input file as a region decoder,
 * writes the PostScript header, pages and trailer into the owner's stdin, closes that stream and
 * waits for the sub process. On the way out the decoder is recycled and the owner's streams are
 * closed.
 */
package vn.soldarix.apf.core.postscript;

import java.util.Locale;

import vn.soldarix.apf.core.JNI;
import vn.soldarix.apf.core.bundle.ImageCodec;

final class ConvertTask implements Runnable {
	/** The process this task converts the image for. */
	final PsImageProcess owner;

	ConvertTask(final PsImageProcess _prof) {
		owner = _prof;
	}

	@Override
	public final void run() {
		try {
			// Pauses half a second before starting; an interrupt during the pause is swallowed.
			Thread.sleep(500L);
		} catch (Exception e) {
		}
		// Starts at 1 so every failure below leaves a non-zero exit code; only a completed wait on
		// the sub process replaces it.
		owner.exitCode = 1;
		owner.paperSize = JNI.loadOption(owner.getEnv("PPD"), owner.label);
		if (owner.paperSize == null) {
			owner.writeLine("ERROR: failed to get paper size info!");
		} else {
			if (owner.paperSize.marginLeft < 15)
				owner.paperSize.marginLeft = 15;
			if (owner.paperSize.marginBottom < 15)
				owner.paperSize.marginBottom = 15;
			// From here on marginTop and marginRight hold the top and right edge coordinates of
			// the printable box, not margin widths. With a 612x792 page and 15 margins they become
			// 777 and 597, and drawImage and writePageHeader read them that way.
			owner.paperSize.marginTop = owner.paperSize.pageHeight - owner.paperSize.marginBottom;
			owner.paperSize.marginRight = owner.paperSize.pageWidth - owner.paperSize.marginLeft;
			owner.writeLine("DEBUG: Driver info: " + owner.paperSize);
			try {
				owner.regionDecoder = ImageCodec.loadRegionDecoder(owner.extra);
			} catch (Exception e) {
				owner.writeLine("ERROR: failed to read input file: " + e.getMessage());
				try {
					// regionDecoder may still be null here, so the call is wrapped to ignore the
					// resulting exception.
					owner.regionDecoder.recycle();
				} catch (Exception ignored) {
				}
				owner.regionDecoder = null;
			} catch (Error e) {
				owner.writeLine("ERROR: error while loading input file: " + e.getMessage());
				try {
					owner.regionDecoder.recycle();
				} catch (Exception ignored) {
				}
				owner.regionDecoder = null;
			}
			if (owner.regionDecoder == null) {
				owner.writeLine("ERROR: Loaded null bitmap!");
			} else if (!owner.thread.isInterrupted()) {
				document: {
					try {
						final StringBuilder psHeader = new StringBuilder(2048);
						// write document header
						psHeader.append("%!PS-Adobe-3.0\n").append(String.format(Locale.US,"%%%%BoundingBox: %.0f %.0f %.0f %.0f\n", 0f, 0f, owner.paperSize.pageWidth, owner.paperSize.pageHeight)).append("%%LanguageLevel: 2\n%%DocumentData: Clean7Bit\n%%Title: (APF document)\n%%For: (APF)\n%%Pages: (atend)\n%%EndComments\n\n");
						((TextOutputStream)owner.stdin).writeString(psHeader.toString());
						owner.writePages();
						((TextOutputStream)owner.stdin).writeString("%%EOF\n");
						owner.stdin.flush();
					} catch (Exception e) {
						owner.writeLine("ERROR: failed to save image: " + e.getMessage());
						// Leaving the block skips closing stdin and the wait, so exitCode stays 1.
						break document;
					} catch (Error e) {
						owner.writeLine("ERROR: error occurs while creating document: " + e.getMessage());
						break document;
					}
					try {
						owner.stdin.flush();
					} catch (Exception e) {
					} finally {
						// Closing stdin before the wait below lets the sub process see the end of
						// its input.
						try {
							owner.stdin.close();
						} catch (Exception e) {
						}
					}
					owner.stdin = null;
					try {
						owner.exitCode = owner.childProcess.waitFor();
					} catch (Exception e) {
						owner.writeLine("ERROR: failed to wait for sub process finished: " + e.getMessage());
					}
				}
			}
		}
		try {
			owner.regionDecoder.recycle();
		} catch (Exception e) {
		}
		owner.regionDecoder = null;
		owner.closeStreams();
	}
}

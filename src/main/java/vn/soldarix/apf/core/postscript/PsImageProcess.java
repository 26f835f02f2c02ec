/*
 * Converts an image into a multi-page PostScript document and feeds it to a filter sub process.
 * The constructor parses arguments, queues a ConvertTask and builds the sub process command with
 * page options removed. launch starts the child and swaps this process's streams for the child's,
 * so text written to stdin reaches the child. ConvertTask then calls writePages, which cuts the
 * image into page-shaped strips, each getting a page header, an image placed by drawImage and a
 * showpage. waitFor returns the child's exit code.
 */
package vn.soldarix.apf.core.postscript;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import com.soldarix.lib.util.StreamCloser;
import vn.soldarix.apf.core.download.RegexUtils;
import vn.soldarix.apf.core.job.PageSettings;
import vn.soldarix.apf.core.process.PipedProcess;
import vn.soldarix.apf.core.process.SystemProcess;
import vn.soldarix.apf.core.download.SyncThread;
import vn.soldarix.apf.core.storage.CoreInstaller;

/**
 * An internal process to convert an image file to a paged postscript document,
 * which is piped to a sub process.
 */
public final class PsImageProcess extends PipedProcess {
	/**
	 * Count of page headers written so far; it supplies the 1-based %%Page numbers and is compared
	 * with the total in writePages.
	 */
	private int pageCount = 0;

	/**
	 * Filled by ConvertTask, after which marginTop and marginRight hold edge coordinates rather
	 * than margin widths.
	 */
	PageSettings paperSize = null;
	SystemProcess childProcess = null;
	private PageRanges options = null;
	BitmapRegionDecoder regionDecoder = null;

	/**
	 * Define new process with predefined arguments.
	 */
	public PsImageProcess(ArrayList<String> processArgs) {
		super("ixts");
		if (!parseArgs(processArgs))
			throw new RuntimeException("Invalid process arguments!");
		startWithPriority(new ConvertTask(this));

		final ArrayList<String> args = new ArrayList<String>();
		args.add(CoreInstaller.getFilterBinary());
		args.add("pts");
		args.add(printerId);
		args.add("APF");
		args.add("title");
		args.add(String.valueOf(priority));
		args.add(stripPageOptions());
		try {
			this.childProcess = new SystemProcess(args);
		} catch (Exception e) {
			throw new RuntimeException("Failed to create sub process: " + e.getMessage());
		}
		this.options = new PageRanges(this.label);
	}

	/**
	 * Draw bitmap on current PS page within paper area.
	 * 
	 * @param image bitmap to draw
	 * @param pos position returned from parsed options
	 * @return <code>true</code> on success
	 */
	private boolean drawImage(Bitmap image, Position pos) {
		final StringBuilder psFile = new StringBuilder(2048);
		boolean result = false;
		if (image == null)
			return result;
		if (paperSize == null) {
			writeLine("ERROR: Invalid paper size!");
			return result;
		}
		if (pos == null)
			pos = Position.Top;
		try {
			final int width = image.getWidth();
			final int height = image.getHeight();
			psFile.append("gsave\n"); // save state
			
			// rotate the page for the paper orientation
			if(paperSize.orientation == 1) {
				// Orientations 1, 2 and 3 rotate by 90, 180 and -90 degrees, translating first so
				// the rotated drawing area lands back on the page.
				psFile.append(String.format(Locale.US,"%.0f 0 translate 90 rotate\n", paperSize.pageWidth));
			} else if(paperSize.orientation == 2) {
				psFile.append(String.format(Locale.US,"%.0f %.0f translate 180 rotate\n", paperSize.pageWidth, paperSize.pageHeight));
			} else if(paperSize.orientation == 3) {
				psFile.append(String.format(Locale.US,"0 %.0f translate -90 rotate\n", paperSize.pageHeight));
			}
			
			// Example: a 612x792 page with 15 margins gives xoff 582 and yoff 762.
			float xoff = paperSize.marginRight - paperSize.marginLeft; // printable width
			float yoff = paperSize.marginTop - paperSize.marginBottom; // printable height

			float xscale = xoff / width;
			float yscale = yoff / height;
			writeLine("DEBUG: xscale: " + xscale + ", yscale: " + yscale);
			// The smaller ratio keeps the whole image inside the printable box; a 1000x1500 image
			// on that box gives xscale 0.582, yscale 0.508 and scale 0.508.
			float scale = Math.min(xscale, yscale);

			float xpos = paperSize.marginLeft;
			// ypos is the top edge: the ImageMatrix below flips rows, so the image is drawn
			// downward from the translated origin.
			float ypos = paperSize.marginTop;

			switch (pos) {
			// TopCenter has no break and falls into Top, so it centers horizontally and then
			// applies Top's vertical rule; in the example xpos becomes 15 + (582 - 508) / 2 = 52.
			case TopCenter:
				if (width * scale < xoff)
					xpos += Math.abs(xoff - (width * scale)) / 2f;
			case Top:
				if (paperSize.isOrientationBitSet())
					ypos = (paperSize.marginRight);
				break;
			case Center:
				if (width * scale < xoff)
					xpos += Math.abs(xoff - (width * scale)) / 2f;
				if (height * scale < yoff)
					ypos -= Math.abs(yoff - (height * scale)) / 2f;
				break;
			default:
				break;
			}

			writeLine("DEBUG: xpos: " + xpos + ", ypos: " + ypos);
			psFile.append(String.format(Locale.US,"%.1f %.1f translate\n", xpos, ypos));

			String postParams = "DEBUG: Image size: [" + width + "x" + height + "]";
			// The scale operator is emitted only when the image must shrink or fit-to-page is
			// true; otherwise each pixel is one unit.
			if ((scale < 1f) || ( "true".equalsIgnoreCase(RegexUtils.extractBetween(options.options, "fit-to-page=", options.delimiter)))) {
				psFile.append(String.format(Locale.US,"%.4f %.4f scale\n\n", scale, scale));
				postParams += ", scale: " + scale;
			}

			writeLine(postParams);

			// The image reads its data from the rest of the stream through Ascii85 then Flate
			// decoding, so the encoded bytes must follow right after this text and end before
			// grestore.
			psFile.append("/DeviceRGB setcolorspace\n").append(String.format(Locale.US,"<</ImageType 1/Width %d/Height %d/BitsPerComponent 8\n", width, height)).append("/Decode[0 1 0 1 0 1]/DataSource currentfile/ASCII85Decode filter\n/FlateDecode filter/ImageMatrix[1 0 0 -1 0 1]>>image\n");

			((TextOutputStream) stdin).writeString(psFile.toString());

			final SyncThread someTask = new ImageDataWriter(this, image);
			someTask.start(); // let thread do some tasks
			// The join keeps grestore from being written until all image data has been written.
			synchronized (someTask) { // block this thread until thread finish its jobs
				someTask.join();
			}
			((TextOutputStream) stdin).writeString("\ngrestore\n"); // restore state after drawing current photo.

			result = true;

		} catch (Exception e) {
			result = false;
			writeLine("ERROR: Failed to add image to page: " + e.getMessage());
		} catch (Error e) { // maybe out of memory
			result = false;
			writeLine("ERROR: Error while adding image to page: " + e.getMessage());
		} finally {
			try {
				stdin.flush();
			} catch (Exception ie) {
			}
		}
		return result;
	}

	/**
	 * Clean up original command removing page options for the sub process,
	 * which doesn't understand these parameters.
	 * 
	 * @return cleaned argument string.
	 */
	private String stripPageOptions() {
		String result = null;
		if (label != null) {
			final String[] opts = new String[] { "fit-to-page", "orientation-requested", "page-bottom", "page-left", "page-right", "page-top", "page-ranges" };
			result = label;
			for (int i = 0; i < opts.length; i++) {
				// An option followed by a space or ending the label is removed. Returns null when
				// label is null.
				result = result.replaceAll(opts[i] + "=([^ ]*)( |$)", "");
			}
		}
		return result;
	}

	/**
	 * Add new PS page header, with page bounding box included in header.
	 * 
	 * @return <code>true</code> on success.
	 */
	private boolean writePageHeader() {
		boolean result = false;
		try {
			final StringBuilder psPage = new StringBuilder(2048);
			// Page label and ordinal are both pageCount + 1; the bounding box reads the margins as
			// left, bottom, right and top coordinates.
			psPage.append(String.format(Locale.US,"%%%%Page: %d %d\n", pageCount + 1, pageCount + 1)).append(String.format(Locale.US,"%%%%PageBoundingBox: %.0f %.0f %.0f %.0f\n", paperSize.marginLeft, paperSize.marginBottom, paperSize.marginRight, paperSize.marginTop));

			if (paperSize.isOrientationBitSet()) {
				psPage.append("%%PageOrientation: Landscape\n");
			}
			((TextOutputStream) stdin).writeString(psPage.toString());
			pageCount++;
			result = true;
		} catch (Exception e) {
			writeLine("ERROR: Failed to add page: " + e.getMessage());
		}
		return result;
	}

	/**
	 * Write END of PS page command.
	 * 
	 * @return <code>true</code> writing to stream OK.
	 */
	private boolean writeShowPage() {
		boolean result = false;
		try {
			((TextOutputStream) stdin).writeString("showpage\n\n");
			result = true;
		} catch (Exception e) {
			writeLine("ERROR: Failed to write end page: " + e.getMessage());
		}
		return result;
	}

	@Override
	public final boolean launch() {
		boolean res = super.launch();
		if (res) {
			childProcess.logPrefix = this.logPrefix;
			childProcess.setEnv(this.env);
			res = childProcess.start();
			if (res) { // close null streams
				// The streams this process opened are closed and replaced: stdout now reads the
				// child's output, and stdin writes into the child's input through a
				// TextOutputStream.
				StreamCloser.closeQuietly(this.stdout2, this.stdin);
				StreamCloser.closeQuietly(this.stdin2, this.stdout);

				stdout = childProcess.stdout; // read from sub process piped input
				final OutputStream os = childProcess.stdin;

				try {
					// The descriptor is logged only when the child's input is a FileOutputStream;
					// otherwise the cast fails and nothing is logged.
					writeLine("INFO: os FD: " + ((FileOutputStream) os).getFD());
				} catch (Exception e) {
				}
				stdin = new TextOutputStream(this, os);
			}
		}
		return res;
	}

	@Override
	public final void destroy() {
		super.destroy();
		childProcess.stop();
	}

	@Override
	public final int waitFor() throws Exception {
		super.waitFor();
		return childProcess.waitFor();
	}
	
	final void writePages() {
		final int width = this.regionDecoder.getWidth();
		final int height = this.regionDecoder.getHeight();
		writeLine("DEBUG: Bitmap size: [" + width + "x" + height + "]");

		int chopHeight = -1;
		if (this.paperSize != null) {
			// Strip height in pixels is the page aspect ratio applied to the image width, at least
			// pageHeight and at most the image height; a 612x792 page and a 1224x4000 image give
			// 1584 rows.
			chopHeight = (int)Math.min(Math.max((paperSize.pageHeight*width/paperSize.pageWidth),paperSize.pageHeight),height);
		}
		// Continuing the example, 4000 / 1584 is 2 with rows left over, so there are 3 pages.
		int pageCount = height / chopHeight;
		if (height > (chopHeight * pageCount)) { // add one more page for
													// remaining image
			pageCount++;
		}

		writeLine("DEBUG: Total pages: " + pageCount);

		final int increments = chopHeight;

		int curHeight = 0; // bitmap's current vertical drawing point
		final Rect opts = new Rect();
		final BitmapFactory.Options fopts = new BitmapFactory.Options();

		// i is the 1-based page number; a skipped page still advances curHeight so later numbers
		// stay matched to their strips.
		for (int i = 1; (curHeight < height) && !thread.isInterrupted(); i++) {
			if (!options.containsPage(i)) {
				writeLine("DEBUG: skipped page: " + i);
				curHeight += increments; // next iteration
				continue;
			}

			opts.top = curHeight;
			// The last strip is clipped to the image bottom, rows 3168 to 4000 in the example.
			opts.bottom = curHeight + ((curHeight + increments) < height ? increments : (height - curHeight));
			opts.left = 0;
			opts.right = width;

			final Bitmap scanline = this.regionDecoder.decodeRegion(opts, fopts);
			writeLine(String.format(Locale.US, "DEBUG: Page %d/%d, raw size: %dx%d", i, pageCount, scanline.getWidth(), scanline.getHeight()));

			writePageHeader();

			final String strPos = RegexUtils.extractBetween(options.options, "position=", options.delimiter);
			Position pos = null;
			if (!TextUtils.isEmpty(strPos)) {
				pos = Position.fromLabel(strPos);
			}
			if (pos == null) {
				pos = Position.TopCenter; // default position
				// this.pageCount already counts the current page, so it equals the local total
				// only on the final page when no earlier page was skipped; a short final strip is
				// then placed at the top rather than centered.
				if ((this.pageCount == pageCount) && (scanline.getHeight() < increments)) {
					pos = Position.Top;
				}
			}
			
			drawImage(scanline, pos);

			writeShowPage();
			curHeight += increments; // next iteration
			if (scanline != null) {
				scanline.recycle();
			}
			System.gc();
		}
	}

	@Override
	public final void closeAll() {
		closeStreams();
	}
}

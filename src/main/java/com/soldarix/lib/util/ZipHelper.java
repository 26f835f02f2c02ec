/*
 * Writes a zip archive at the given path with one entry per non-null source, named after the last
 * component of its path and filled from its stream or, lacking one, from the file itself. Returns
 * true once every source was attempted and the archive flushed; null arguments, an empty list or
 * an archive-level failure give false.
 */
package com.soldarix.lib.util;

import com.soldarix.lib.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipHelper {

	private final static String TAG = ZipHelper.class.getSimpleName();

	public static boolean zipFiles(final String path, final ArrayList<ZipSource> sources) {
		boolean result = false;
		ZipOutputStream out = null;
		if (path != null && sources != null) {
			try {
				if (sources.isEmpty()) {
					return false;
				}
				byte[] buf = new byte[1024 * 10];
				int len;
				out = new ZipOutputStream(new FileOutputStream(path));
				for (ZipSource source : sources) {
					if (source != null) {
						File fullPath = new File(source.path);
						InputStream in = source.stream;
						// A failing source is only logged and the loop goes on; the finally closes
						// its stream, including a caller-supplied one, and the entry.
						try {
							// fall back to reading the file when no stream is given
							if (in == null) {
								in = new FileInputStream(fullPath);
							}
							out.putNextEntry(new ZipEntry(fullPath.getName()));
							while ((len = in.read(buf)) > 0) {
								out.write(buf, 0, len);
							}
						} catch (Exception e) {
							LogUtil.logError(TAG, e);
						} finally {
							StreamCloser.closeQuietly(in);
							out.closeEntry();
						}
					}
				}
				out.flush();
				result = true;
			} catch (Exception e) {
				LogUtil.logError(TAG, e);
			} finally {
				StreamCloser.closeQuietly(out);
			}
		}
		return result;
	}

}

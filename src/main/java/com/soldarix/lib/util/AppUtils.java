/*
 * Static Android helpers for copying a stream into a file, reading the package's version name and
 * code, launching email and URL-viewing intents, and writing UTF-8 text files. Most helpers
 * swallow failures and report them as a false, null or empty result, or as a logged exception;
 * copyStream instead lets I/O errors escape. getVersionName and getVersionCode both read from
 * getVersionInfo, which returns a two-element array or null.
 */
package com.soldarix.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.soldarix.lib.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

	/**
	 * Reads in 10 KB chunks until read returns zero or -1, then closes both streams whatever
	 * happened, so the caller's source ends up consumed and closed; returns true on completion,
	 * while open, read or write errors propagate.
	 */
	public static boolean copyStream(final File destination, final InputStream source) throws IOException {
		final byte[] buf = new byte[10240];
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(destination);
			for (;;) {
				final int n = source.read(buf);
				if (n <= 0) {
					break;
				}
				out.write(buf, 0, n);
			}
		} finally {
			try {
				source.close();
			} catch (Exception e) {
			}

			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return true;
	}

	public static String getVersionCode(final Context context) {
		final String[] vi = getVersionInfo(context);
		// Null when the package lookup failed, whereas getVersionName falls back to an empty
		// string.
		return vi != null && vi.length == 2 ? vi[1] : null;
	}

	public static String getVersionName(final Context context) {
		final String[] vi = getVersionInfo(context);
		return vi != null && vi.length == 2 ? vi[0] : "";
	}

	/**
	 * Index 0 holds versionName and index 1 the integer versionCode as text, e.g. {"1.2", "12"};
	 * any exception from the lookup leaves null.
	 */
	public static String[] getVersionInfo(final Context context) {
		String[] info = null;
		try {
			final PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info = new String[2];
			info[0] = pi.versionName;
			info[1] = String.valueOf(pi.versionCode);
		} catch (Exception e) {
		}
		return info;
	}

	public static void sendEmail(final Context context, final String subject, final String message, final String filePath, final String[] to, final String title) {
		// Failures to build or start the chooser are logged, not thrown.
		try {
			final Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("plain/text");
			email.putExtra(Intent.EXTRA_EMAIL, to);
			email.putExtra(Intent.EXTRA_SUBJECT, subject);
			email.putExtra(Intent.EXTRA_TEXT, message);
			if (!TextUtils.isEmpty(filePath)) {
				email.putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(filePath)));
			}
			context.startActivity(Intent.createChooser(email, title));
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	public static void sendEmailWithFiles(final Context context, final String subject, final String message, final ArrayList<String> files, final String[] to, final String title) {
		try {
			final Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
			email.setType("plain/text");
			email.putExtra(Intent.EXTRA_EMAIL, to);
			email.putExtra(Intent.EXTRA_SUBJECT, subject);
			email.putExtra(Intent.EXTRA_TEXT, message);
			// A null or empty list sends the mail without EXTRA_STREAM; otherwise each path
			// becomes one file URI.
			if (files != null && files.size() != 0) {
				final ArrayList<Uri> uris = new ArrayList<Uri>();
				for (String file : files) {
					uris.add(Uri.fromFile(new File(file)));
				}
				email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			}
			context.startActivity(Intent.createChooser(email, title));
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	/**
	 * Returns true only when starting the activity does not throw; a null context or empty url
	 * returns false without trying.
	 */
	public static boolean openUrl(final Context context, String url, final int flags) {
		boolean ret = false;
		if (context != null && !TextUtils.isEmpty(url)) {
			// default to http when no scheme is given
			if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
				url = "http://" + url;
			}
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			if (flags > 0) {
				intent.setFlags(flags);
			}
			try {
				context.startActivity(intent);
				ret = true;
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Overwrites the file with the text plus one trailing newline; true only if the write
	 * finished, with any exception mapped to false.
	 */
	public static boolean writeTextFile(final String fileName, final String text) {
		OutputStreamWriter writer = null;
		boolean ret = false;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(fileName), "utf8");
			writer.write(text + "\n");
			ret = true;
		} catch (Exception e) {
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Each line gets a newline appended, so an empty list yields an empty file and true; the same
	 * overwrite and false-on-exception rules as writeTextFile apply.
	 */
	public static boolean writeTextLines(final String fileName, final List<String> lines) {
		OutputStreamWriter writer = null;
		boolean ret = false;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(fileName), "utf8");
			for (String line : lines) {
				writer.write(line + "\n");
			}
			ret = true;
		} catch (Exception e) {
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}
		return ret;
	}

}

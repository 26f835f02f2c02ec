/*
 * Formats each record as only its message followed by a newline, leaving out the level, time and
 * source class.
 */
package vn.soldarix.apf.core.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

final class LogFormatter extends Formatter {
	final FileLogger owner;

	LogFormatter(FileLogger fl) {
		super();
		owner = fl;
	}

	@Override
	public final String format(final LogRecord record) {
		final StringBuilder sb = new StringBuilder(2048);
		sb.append(record.getMessage()).append('\n');
		return sb.toString();
	}
}

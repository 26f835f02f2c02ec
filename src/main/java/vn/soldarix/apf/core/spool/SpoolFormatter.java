/*
 * Formats each log record as one line: the record time in the owner's date format, a tag, a colon
 * and the message. The tag is the record's source class, or the owner's tag when that is null or
 * empty.
 */
package vn.soldarix.apf.core.spool;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

final class SpoolFormatter extends Formatter {
	
	final SpoolStore owner;
	SpoolFormatter(SpoolStore owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final String format(LogRecord record) {
		StringBuilder sb = new StringBuilder(2048);
		String tag = record.getSourceClassName();
		if (tag == null || tag.length() == 0) tag = owner.tag;
		sb.append(owner.dateFormat.format(record.getMillis())).append(' ')
			.append(tag).append(':');
		// record
		sb.append(' ').append(record.getMessage()).append('\n');
		
		return sb.toString();
	}

}

/*
 * Orders messages by received time, newest first.
 */
package com.soldarix.contents.impl.gmail;

import java.util.Comparator;

import com.soldarix.lib.imap.MailMessage;

class MessageTimeComparator implements Comparator<MailMessage> {
	final CachedMessageLoader loader;
	
	MessageTimeComparator (CachedMessageLoader loader) {
		this.loader = loader;
	}
	
	/**
	 * Returns 1 when o1 is older, as with 100 against 200, so o1 sorts after o2; equal times give
	 * 0.
	 */
	public int compareTimes (MailMessage o1, MailMessage o2) {
		int ret = 0;
		long time1 = o1.getReceivedTime();
		long time2 = o2.getReceivedTime();
		
		if (time1 != time2) {
			ret = time1 < time2 ? 1 : -1;
		}
		
		return ret;
	}

	@Override
	public int compare(MailMessage lhs, MailMessage rhs) {
		return compareTimes (lhs, rhs);
	}

}

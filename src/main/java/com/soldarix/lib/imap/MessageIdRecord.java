/*
 * Pairs a message's folder sequence number with its server message id.
 */
package com.soldarix.lib.imap;

public class MessageIdRecord {
    public int seqNum = 0;
    public long msgId = -1;
}

/*
 * Sends one raw IMAP FETCH for the X-GM-MSGID of messages 1 through a given count and returns the
 * server responses without parsing them.
 */
package com.soldarix.lib.imap;

import com.sun.mail.imap.IMAPFolder.ProtocolCommand;
import com.sun.mail.imap.protocol.IMAPProtocol;

import com.soldarix.lib.log.LogUtil;

class GmailMsgIdCommand implements ProtocolCommand {

    final MailSyncCache owner;
    final int messageCount;

    GmailMsgIdCommand(MailSyncCache owner, int count) {
        this.owner = owner;
        this.messageCount = count;
    }

    @Override
    public Object doCommand(IMAPProtocol protocol) {

        final StringBuffer SB = new StringBuffer("FETCH ");
        // A count of 5 gives FETCH 1:5 (X-GM-MSGID). MailSyncCache only builds this command with a
        // count above zero.
        SB.append("1:").append(messageCount).append(" (X-GM-MSGID)");

        LogUtil.logInfo(MailSyncCache.TAG, "IM cmd: " + SB.toString());

        return protocol.command(SB.toString(), null);
    } // doCommand

} // GmailMsgIdCommand

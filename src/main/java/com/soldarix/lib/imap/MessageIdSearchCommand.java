/*
 * Sends an IMAP SEARCH on the X-GM-MSGID key with the message's id and returns the raw responses,
 * which ImapMailCache.fetchContent expects as one untagged SEARCH line plus the tagged completion.
 */
package com.soldarix.lib.imap;

import com.soldarix.lib.log.LogUtil;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.protocol.IMAPProtocol;

class MessageIdSearchCommand implements IMAPFolder.ProtocolCommand {

    final ImapMailCache owner;
    final MailMessage message;

    MessageIdSearchCommand(ImapMailCache inOwner, MailMessage inMessage){
        owner = inOwner;
        message = inMessage;
    }

    @Override
    public Object doCommand(IMAPProtocol p) {

        StringBuffer cmd = new StringBuffer("SEARCH X-GM-MSGID ");
        cmd.append(message.getId());

        LogUtil.logInfo(ImapMailCache.LOG_TAG,  "IM cmd: " + cmd.toString());

        return p.command(cmd.toString(), null);
    }
}

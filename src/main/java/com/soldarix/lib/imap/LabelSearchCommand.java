/*
 * Sends an IMAP SEARCH on the X-GM-LABELS key for the owning folder's full name, quoted with
 * backslashes and double quotes escaped (a"b is sent as "a\"b"), and returns the raw responses for
 * MailFolder.getMessageCount.
 */
package com.soldarix.lib.imap;

import com.soldarix.lib.log.LogUtil;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.protocol.IMAPProtocol;

class LabelSearchCommand implements IMAPFolder.ProtocolCommand {

    final MailFolder owner;

    LabelSearchCommand(MailFolder inOwner){
        owner = inOwner;
    }

    @Override
    public Object doCommand(IMAPProtocol p) {

        StringBuffer cmd = new StringBuffer("SEARCH X-GM-LABELS ");
        cmd.append('"').append(owner.folder.getFullName().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');

        LogUtil.logInfo(MailFolder.TAG,  "IM cmd: " + cmd.toString());

        return p.command(cmd.toString(), null);
    }
}

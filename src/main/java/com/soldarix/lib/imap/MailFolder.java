/*
 * Wraps a mail folder with its name, full name and a cached message count, and offers static
 * helpers to open a folder read-only and to close it without expunging. The count comes either
 * from the folder itself or from a label search through LabelSearchCommand, which counts the
 * returned sequence numbers.
 */
package com.soldarix.lib.imap;

import android.text.TextUtils;

import com.soldarix.lib.log.LogUtil;
import com.sun.mail.iap.Response;
import com.sun.mail.imap.IMAPFolder;

import javax.mail.Folder;

public class MailFolder {

    static final String TAG = MailFolder.class.getSimpleName();

    private String name = null;
    private String fullName = null;
    /**
     * -1 means no count is known; only a positive value is served from the cache.
     */
    private int messageCount = -1;
    Folder folder = null;

    public MailFolder(Folder inFolder){

        folder = inFolder;
        if (inFolder != null){
            name = folder.getName();
            fullName = folder.getFullName();
        }
    }

    /**
     * Builds a wrapper holding names but no folder; setFolder is needed before any method that
     * touches the folder.
     */
    public static MailFolder create(String inName, String inFullName){

        MailFolder folder = new MailFolder(null);
        folder.setName(inName);
        folder.setFullName(inFullName);

        return folder;
    }

    /**
     * Opens the folder read-only if needed and reports whether it is open afterwards; an open
     * failure is printed and yields false.
     */
    public static boolean ensureOpen(Folder folder){

        boolean open = folder.isOpen();
        if (!open){
            try {
                folder.open(Folder.READ_ONLY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            open = folder.isOpen();
        }

        return open;
    }

    /**
     * Closes an open folder with expunge off, so messages flagged deleted stay; returns whether it
     * is closed afterwards.
     */
    public static boolean closeFolder(Folder inFolder){

        boolean closed = !inFolder.isOpen();
        if (!closed){
            try {

                inFolder.close(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            closed = !inFolder.isOpen();
        }

        return closed;
    }

    /**
     * Without updateFromServer, a cached positive count is returned; otherwise the folder is
     * opened and asked for its count, and a count of 0 is re-read each time. With
     * updateFromServer, a label search runs and the count is the number of returned numbers: "*
     * SEARCH 3 7 9" becomes "3 7 9", three tokens, count 3. An empty result, a non-IMAP folder, a
     * reply count other than two or any exception gives -1 without touching the cached value.
     */
    public int getMessageCount(boolean updateFromServer){

        if (!updateFromServer && messageCount > 0)
            return messageCount;

        if (!updateFromServer && !MailFolder.ensureOpen(folder))
            return messageCount;

        if (!updateFromServer){
            try {
                messageCount = folder.getMessageCount();
            } catch (Exception e) {
                e.printStackTrace();
                messageCount = -1;
            }

            return messageCount;
        }

        if (!(folder instanceof IMAPFolder)){
            return -1;
        }

        Object ctrl = null;
        LabelSearchCommand command = new LabelSearchCommand(this);
        try {
            ctrl =  ((IMAPFolder)folder).doCommand(command);
            if (ctrl == null || !(ctrl instanceof Response[]) || ((Response[]) ctrl).length !=2){
                return -1;
            }

            final String imapResult = ((Response[]) ctrl)[0].toString().replace("* SEARCH", "").trim();
            LogUtil.logInfo(TAG, "Search message result: " + imapResult);
            if (TextUtils.isEmpty(imapResult)){
                return -1;
            }

            String[] tokens = imapResult.split(" ");
            if (tokens == null){
                return -1;
            }

            messageCount = tokens.length;

        } catch (Exception e) {
            return -1;
        }

        return messageCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public Folder getFolder() {
        return folder;
    }

    public boolean close(){

        return closeFolder(folder);
    }
}

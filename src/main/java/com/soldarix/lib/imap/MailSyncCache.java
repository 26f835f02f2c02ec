package com.soldarix.lib.imap;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.soldarix.lib.log.LogUtil;
import com.sun.mail.iap.Response;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.protocol.FetchResponse;
import com.sun.mail.imap.protocol.IMAPResponse;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Folder;
import javax.mail.MessagingException;

public class MailSyncCache {

    static final String TAG = MailSyncCache.class.getSimpleName();

    private Context     context = null;
    private ImapMailCache folders = null;
    private MessageCache cache = null;

    public MailSyncCache (Context context, ImapMailCache folders) {

        this.context = context;
        this.folders = folders;

        // Initialize the local cache to store message ids data
        this.cache = new MessageCache(this.context, folders.getRootDir(), folders.getDataDir());

    }

    // Run IMAP Command to get list of all message ids of the folder
    // Return the message ids keyed by sequence number, or null on failure
    private SparseArray<MessageIdRecord> fetchMessageIds(MailFolder folderInfo) {

        if (folders == null || folderInfo == null) {
            LogUtil.logError(TAG, "Invalid param, folder is null");
            return null;
        }

        Folder pFolder = folderInfo.getFolder();
        String fullName = folderInfo.getFullName();
        if (pFolder == null) {
            pFolder = folders.getFolder(fullName);
            if (pFolder == null) {
                LogUtil.logError(TAG, "Fail to init for folder: " + fullName);
                return null;
            } else {
                folderInfo.setFolder(pFolder);
            }
        } // if

        if (!(pFolder instanceof IMAPFolder)) {
            LogUtil.logError(TAG, "FetchGmailMsgId - Not an IMAPFolder, can't fetch");
            return null;
        }

        // Make sure the folder is open
        if (!MailFolder.ensureOpen(pFolder)) {
            LogUtil.logError(TAG, "FetchGmailMsgId - Fail to open folder: " + fullName);
            return null;
        }

        //
        // We'll retrieve message ids from folder. Don't need any other data from the folder.
        //

        Response[] r = null;

        int msgCount = folderInfo.getMessageCount(true);
        if (msgCount < 0) {
            // Fall back to the other way of getting the message count
            msgCount = folderInfo.getMessageCount(false);
        }

        if (msgCount > 0) {

            GmailMsgIdCommand command = new GmailMsgIdCommand(this, msgCount);

            try {
                r = (Response[]) ((IMAPFolder) pFolder).doCommand(command);
            } catch (MessagingException e) {
                LogUtil.logError(TAG, e);
                return null;
            }

        } else {
            // Empty folder, nothing to fetch
            return new SparseArray<MessageIdRecord>();
        }

        if (r == null) {
            LogUtil.logError(TAG, "FetchGmailMsgId - Fail to execute command");
            return null;
        }

        MessageIdRecord mir = null;
        String sir = null;
        String ptn = "";
        Pattern pat = Pattern.compile(ptn);
        Matcher mat = null;

        boolean ok = false;
        SparseArray<MessageIdRecord> messageIds = new SparseArray<MessageIdRecord>();

        // Response[] can represent lots of things, this for-loop is to parse and distinguish them
        for (Response res : r) {

            sir = res.toString();
            LogUtil.logInfo(TAG, "Respond: " + sir);

            if (res instanceof FetchResponse) {

                if (sir == null || sir.length() == 0) {
                    continue;
                }

                mat = pat.matcher(sir);
                if (!mat.find() || mat.groupCount() < 2) {
                    continue;
                }

                mir = new MessageIdRecord();
                try {
                    mir.msgId = Long.parseLong(mat.group(3));
                    mir.seqNum = Integer.parseInt(mat.group(1));
                } catch (Exception e) {
                    LogUtil.logError(TAG, "Fail to parse message id data from server!");
                    continue;
                }
                messageIds.put(mir.seqNum, mir);

            } else if (res instanceof IMAPResponse) {
                ok = res.isOK();
            }

        } // for-each

        if (!ok) {
            LogUtil.logError(TAG, "FetchGmailMsgId - Fail to fetch message id");
            messageIds = null;
        }

        return messageIds;
    } // fetchMessageIds

    // Merge latest fetched folder info with cached folder info
    // Return true for success and false otherwise
    private boolean mergeMessageIds(String fullName, SyncChanges sync) {

        if (TextUtils.isEmpty(fullName) || sync == null) {
            LogUtil.logError(TAG, "Invalid input param: empty or null!");
            return false;
        }

        if (sync.newMessages == null) {
            LogUtil.logError(TAG, "Input message ids list is empty");
            return false;
        }

        if (sync.newMessages.size() == 0) {
            sync.updatedMessages = null;    // No new messages
            sync.deletedIds = cache.getFolderMessageIds(fullName);
            return true;
        }

        //
        // Remote latest message ids are saved in `sync.newMessages`
        // Currently cached message ids are gotten by calling `cache.getFolderMessageIds(null)`
        //

        ArrayList<Long> cachedMsgIds = cache.getFolderMessageIds(null);
        if (cachedMsgIds == null || cachedMsgIds.isEmpty()) {
            sync.updatedMessages = sync.newMessages;
            sync.deletedIds = null;
            return true;
        }

        // If result or intermediate saving `sync.updatedMessages` is null, create it first
        if (sync.updatedMessages == null) {
            sync.updatedMessages = new SparseArray<MessageIdRecord>();
        }

        //
        // List of latest remote message id
        //
        ArrayList<Long> serverMsgIds = new ArrayList<Long>();

        if (sync.deletedMessages == null) {
            sync.deletedMessages = new SparseArray<MessageIdRecord>();
        } else {
            sync.deletedMessages.clear(); // Clear it first
        }

        //
        // Split the remote messages into already cached and not yet cached ones
        //
        int size = sync.newMessages.size();
        int key;
        MessageIdRecord record;
        for (int idx = 0; idx < size; ++idx) {
            key = sync.newMessages.keyAt(idx);
            record = sync.newMessages.get(key, null);
            if (record != null) {
                serverMsgIds.add(Long.valueOf(record.msgId));
                if (cachedMsgIds.contains(record.msgId)) {
                    sync.deletedMessages.put(record.seqNum, record);    // Already cached
                } else {
                    sync.updatedMessages.put(record.seqNum, record);    // Not cached yet
                }
            } // if
        } // for

        ArrayList<Long> folderMsgIds = cache.getFolderMessageIds(fullName);
        if (folderMsgIds == null) {
            return true;
        } else if (folderMsgIds.isEmpty()) {
            return true;
        }

        if (sync.deletedIds == null) {
            sync.deletedIds = new ArrayList<Long>();
        }

        //
        // Get id of messages that were deleted from the remote folder
        //
        long id = -1;
        for (Long entry : folderMsgIds) {
            id = entry.longValue();
            if (!serverMsgIds.contains(id)) {
                sync.deletedIds.add(Long.valueOf(id));
            }
        }

        return true;
    } // mergeMessageIds

    // Delete removed messages that not exist anymore according to latest fetched folder info
    // Return true for success and false otherwise
    private boolean deleteMessageIds(String folder, ArrayList<Long> ids) {

        boolean ok = false;

        if (cache == null) {
            LogUtil.logError(TAG, "DB is not initialized!");
        } else {
            ok = cache.removeMessages(folder, ids);
        }

        return ok;
    } // deleteMessageIds

    // Public interface
    public ArrayList<MailMessage> updateFolderCache(SparseArray<MessageIdRecord> msgIds, String folderName) {

        ArrayList<MailMessage> msgs = null;

        if (cache == null) {
            LogUtil.logError(TAG, "DB is not initialized!");
        } else {
            cache.addFolderMessages(folderName, msgIds);
            LogUtil.logInfo(TAG, "Updated latest folder info to cached ...");
            msgs = cache.loadCachedMessages(folderName);
        }

        return msgs;
    } // updateFolderCache

    // Public interface
    public ArrayList<MailMessage> getFolderCache(String folderName) {

        ArrayList<MailMessage> msgs = null;

        if (cache == null) {
            LogUtil.logError(TAG, "DB is not initialized!");
        } else {
            msgs = cache.loadCachedMessages(folderName);
        }

        return msgs;
    } // getFolderCache

    public void syncFolder(MailFolder folderInfo, SyncChanges sync) {

        if (folderInfo == null || sync == null) {
            LogUtil.logError(TAG, "Folder info is null!");
            return;
        }

        // Fetch latest message ids from the remote folder
        sync.newMessages = fetchMessageIds(folderInfo);
        if (sync.newMessages == null) {
            // Failed all; an empty folder goes on, so its cached messages are deleted
            return;
        }

        String folderName = folderInfo.getFullName();
        if (mergeMessageIds(folderName, sync)) {
            deleteMessageIds(folderName, sync.deletedIds);
        }

    } // syncFolder

    public boolean clearCache() {

        if (cache == null) {
            LogUtil.logError(TAG, "DB is not initialized!");
            return false;
        }

        return cache.clearAll();
    }

    public boolean saveMessages(String folderName, ArrayList<MailMessage> msgs) {

        if (cache == null) {
            LogUtil.logError(TAG, "DB is not initialized!");
            return false;
        }

        if (TextUtils.isEmpty(folderName) ||
            msgs == null || msgs.isEmpty()) {
            LogUtil.logError(TAG, "Input data is null or empty!");
            return false;
        }

        return cache.cacheMessages(folderName, msgs);
    }

} // MailSyncCache

/*
 * Keeps a local SQLite cache of mail headers, a record of which folders hold each message, and a
 * directory of per-message paths named by message id. Each public method opens its own database
 * handle from the shared helper and closes it before returning, so no connection is held between
 * calls. Writes run inside a transaction. cacheMessages stores headers and folder links together,
 * while addFolderMessages adds only links for ids the folder does not yet list. loadCachedMessages
 * joins both tables for one folder. removeMessages unlinks ids from one folder, then deletes
 * header rows and files for ids no folder still lists, and clearAll wipes the directory and both
 * tables.
 */
package com.soldarix.lib.imap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.soldarix.lib.log.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class MessageCache {
    private static final String TAG = MessageCache.class.getSimpleName();

    private CacheOpenHelper dbHelper = null;
    private String folderPath = null;

    public MessageCache(Context context, String folderPath, String dbName) {
        File path = new File(folderPath);
        // Creates the directory before it is handed to the helper as the database path. A mkdirs
        // failure is not checked.
        if (!path.exists())
            path.mkdirs();
        dbHelper = new CacheOpenHelper(context, folderPath);
        // The field receives the dbName argument. It is the directory that clearAll deletes
        // recursively and under which removeMessages deletes one path per message id.
        this.folderPath = dbName;
    }

    /**
     * Returns the ids linked to a folder, or every id in the message table when folder is null.
     * The result is null when no rows match. A query or Long.valueOf parse failure is logged, and
     * whatever was gathered before it is returned.
     */
    private ArrayList<Long> queryFolderIds(SQLiteDatabase database, String folder) {
        String tab;
        String[] cols;
        ArrayList<Long> msgIds = null;
        String where = null;
        String[] whereArgs = null;
        if (null == folder) {
            tab = CacheOpenHelper.TABLE_MSG;
            cols = new String[] { CacheOpenHelper.MSG_COL_ID };
        }
        else {
            tab = CacheOpenHelper.TABLE_FOLDER_MSG;
            cols = new String[] { CacheOpenHelper.FLD_COL_MSG_ID };
            StringBuffer sbWh = new StringBuffer(CacheOpenHelper.COL_FOLDER_NAME);
            // The comparison uses the column's NOCASE collation, so "INBOX" and "inbox" select the
            // same rows.
            sbWh.append("=?");
            where = sbWh.toString();
            whereArgs = new String[] { folder };
        }
        Cursor cursor = null;
        try {
            cursor = database.query(tab, cols, where, whereArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                msgIds = new ArrayList<Long>();
                int idx = cursor.getColumnIndex(cols[0]);
                String id;
                do {
                    id = cursor.getString(idx);
                    msgIds.add(Long.valueOf(Long.valueOf(id).longValue()));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception ed) {
            LogUtil.logError(TAG, "Fail to load cached messages!");
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return (msgIds);
    }

    /**
     * Removes a path recursively by running the external rm -r command. Null or empty paths are
     * ignored, and a failure to start the process is swallowed. With doWait false the call returns
     * while rm may still be running, so the path can still exist afterwards.
     */
    private void deleteFolder(String folder, boolean doWait) {
        if (!TextUtils.isEmpty(folder)) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[] { "rm", "-r", folder });
            }
            catch (Exception e) {}
            if (process != null) {
                if (doWait) {
                    try {
                        // Blocks until rm exits; its exit status is not checked.
                        process.waitFor();
                    }
                    catch (Exception e) {
                        LogUtil.logError(TAG, "Fail to delete folder: " + folder);
                    }
                }
            }
        }
    }

    /**
     * Get the cached message ids for all messages within the folder. If the folder name
     * is null, this method will get all ids for all messages existing in the
     * database.
     *
     * @param folderName name of the cached folder
     * @return - all cached message ids within the folder
     */
    public ArrayList<Long> getFolderMessageIds(String folderName) {
        ArrayList<Long> ids = null;
        // A null result means either no cached ids or a failed query; callers cannot tell the two
        // apart.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        try {
            ids = queryFolderIds(database, folderName);
        }
        catch (Exception e) {
            LogUtil.logError(TAG, e);
        }
        finally {
            if (database != null)
                database.close();
        }
        return (ids);
    }

    /**
     * Remove all files and caches relative to MailMessages in the local database.
     *
     * @return true if the cached tables were cleared, false otherwise
     */
    public boolean clearAll() {
        // Files go first, and the call waits for rm to finish, so the directory is gone before the
        // rows are cleared.
        if (!TextUtils.isEmpty(folderPath))
            deleteFolder(folderPath, true);
        boolean isSucceed = false;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            // Only rows are deleted; both tables and their schema remain.
            int rows = database.delete(CacheOpenHelper.TABLE_FOLDER_MSG, null, null);
            LogUtil.logInfo(TAG, "Remove mail folder table: " + rows);
            rows = database.delete(CacheOpenHelper.TABLE_MSG, null, null);
            LogUtil.logInfo(TAG, "Remove message table: " + rows);
            database.setTransactionSuccessful();
            // Set only after both deletes succeed. Any exception skips it, endTransaction then
            // rolls back, and false is returned.
            isSucceed = true;
        }
        catch (Exception e) {}
        finally {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
        }
        return (isSucceed);
    }

    /**
     * Add list of caches message ids for the folder. Message ids that are already
     * cached for the folder are skipped.
     *
     * @param fName folder name for caching
     * @param msgIds array of all message uids within the folder
     * @return true if all messages ids are added to the folder cached index, false
     *         otherwise
     */
    public boolean addFolderMessages(String fName, SparseArray<MessageIdRecord> msgIds) {
        boolean isSucceed = false;
        SQLiteDatabase database = null;
        try {
            // The do/while(false) lets each validation break to the single return. On those paths
            // database stays null, so finally does nothing. Exceptions are not caught here; they
            // propagate after finally rolls back.
            do {
                if (TextUtils.isEmpty(fName)) {
                    LogUtil.logError(TAG, "Folder is empty!");
                    break;
                }
                if (null == msgIds || msgIds.size() == 0) {
                    LogUtil.logError(TAG, "List of message ids is empty!");
                    break;
                }
                database = dbHelper.getWritableDatabase();
                database.beginTransaction();
                int i, size = msgIds.size();
                MessageIdRecord record;
                // Get the current cached messages to avoid re-inserting
                ArrayList<Long> cachedIds = queryFolderIds(database, fName);
                SparseArray<MessageIdRecord> recordToAdd = new SparseArray<MessageIdRecord>();
                for (i = 0; i < size; i++) {
                    record = msgIds.get(msgIds.keyAt(i), null);
                    if (null != record) {
                        if (cachedIds != null && cachedIds.contains(record.msgId))
                            continue;
                        // Keyed by seqNum, so two input records with the same sequence number keep
                        // only the later one, and insertion follows ascending sequence order.
                        // Example: records (seq 3, id 100) and (seq 5, id 101) with 100 already
                        // cached leave only seq 5 to insert.
                        recordToAdd.put(record.seqNum, record);
                    }
                }
                size = recordToAdd.size();
                if (size == 0) {
                    LogUtil.logInfo(TAG, "There is no new message in folder: " + fName);
                    // Nothing new counts as success. endTransaction in finally then ends the empty
                    // transaction without committing, which changes nothing.
                    isSucceed = true;
                    break;
                }
                ContentValues values = new ContentValues();
                // The folder name is set once. Each pass overwrites only id and sequence in the
                // same ContentValues.
                values.put(CacheOpenHelper.COL_FOLDER_NAME, fName);
                for (i = 0; i < size; i++) {
                    record = recordToAdd.get(recordToAdd.keyAt(i), null);
                    if (record != null) {
                        values.put(CacheOpenHelper.FLD_COL_MSG_ID, String.valueOf(record.msgId));
                        values.put(CacheOpenHelper.COL_SEQ, Integer.valueOf(record.seqNum));
                        try {
                            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint
                            // conflict, such as a duplicate (mID, fName), so one bad row does not
                            // abort the batch.
                            database.insert(CacheOpenHelper.TABLE_FOLDER_MSG, null, values);
                        }
                        catch (Exception ed) {
                            LogUtil.logError(TAG, "Fail to update folder cached message for id: " + record.msgId);
                        }
                    }
                }
                database.setTransactionSuccessful();
                // True even if single inserts failed; it reflects the commit, not each row.
                isSucceed = true;
            }
            while (false);
        }
        finally {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
        }
        return (isSucceed);
    }

    /**
     * Cache the list of messages into the local database and assign them to the
     * given folder.
     *
     * @param folderName folder for caching message
     * @param messages list of messages for caching
     * @return true if all messages are cached, false otherwise
     */
    public boolean cacheMessages(String folderName, ArrayList<MailMessage> messages) {
        boolean isSucceed = false;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        do {
            if (TextUtils.isEmpty(folderName)) {
                LogUtil.logError(TAG, "Cached folder is empty!");
                break;
            }
            if (null == messages || messages.isEmpty()) {
                LogUtil.logError(TAG, "Cached message list is empty!");
                break;
            }
            try {
                database = dbHelper.getWritableDatabase();
                database.beginTransaction();
                // Each message writes its header row first, then its folder link. A header insert
                // that throws skips the link.
                for (MailMessage message : messages) {
                    if (null == message) {
                        LogUtil.logInfo(TAG, "Cached list contain null message ...");
                        continue;
                    }
                    long id = message.getId();
                    ContentValues values = new ContentValues();
                    values.put(CacheOpenHelper.MSG_COL_ID, String.valueOf(id));
                    values.put(CacheOpenHelper.COL_FROM_ADDRESS, message.getFrom());
                    values.put(CacheOpenHelper.COL_SUBJECT, message.getSubject());
                    values.put(CacheOpenHelper.COL_TO_ADDRESS, message.getTo());
                    values.put(CacheOpenHelper.COL_TIME_RECEIVED, Long.valueOf(message.getReceivedTime()));
                    try {
                        // For an id already cached, insert returns -1 rather than throwing. The
                        // existing header stays unchanged, and the folder link below is still
                        // added.
                        database.insert(CacheOpenHelper.TABLE_MSG, null, values);
                    } catch (Exception ed) {
                        LogUtil.logError(TAG, "Fail to insert to cached MSG db, id: " + id);
                        continue;
                    }
                    // Cleared so header columns are not carried into the link-table insert.
                    values.clear();
                    values.put(CacheOpenHelper.MSG_COL_ID, String.valueOf(id));
                    values.put(CacheOpenHelper.COL_FOLDER_NAME, folderName);
                    values.put(CacheOpenHelper.COL_SEQ, Integer.valueOf(message.getSequence()));
                    try {
                        database.insert(CacheOpenHelper.TABLE_FOLDER_MSG, null,
                                values);
                    }
                    catch (Exception ed2) {
                        LogUtil.logError(TAG, "Fail to insert to cached FLD db, id: " + id);
                    }
                }
                // Commits whatever rows went in, so true means the loop reached the end, not that
                // every row was stored.
                database.setTransactionSuccessful();
                isSucceed = true;
            }
            catch (Exception ed1) {
                LogUtil.logError(TAG, ed1);
            }
            finally {
                if (cursor != null)
                    cursor.close();
                if (database != null) {
                    database.endTransaction();
                    database.close();
                }
            }
        }
        while (false);
        return (isSucceed);
    }

    /**
     * Request the list of cached messages in the given folder.
     *
     * @param folderName folder name for requesting cached messages
     * @return list of message that have been cached
     */
    public ArrayList<MailMessage> loadCachedMessages(String folderName) {
        StringBuffer query;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        ArrayList<MailMessage> messages = null;
        try {
            do {
                if (TextUtils.isEmpty(folderName)) {
                    LogUtil.logError(TAG, "Request folder name is empty!");
                    break;
                }
                database = dbHelper.getReadableDatabase();
                // Builds SELECT m.*, f.mSeq FROM MSG m,FLD_MSG f WHERE m.mID=f.mID AND f.fName=?
                // COLLATE NOCASE. This is an inner join, so link rows without a header row are not
                // returned.
                query = new StringBuffer("SELECT");
                query.append(" m.*, f.");
                query.append(CacheOpenHelper.COL_SEQ);
                query.append(" FROM ");
                query.append(CacheOpenHelper.TABLE_MSG).append(" m,");
                query.append(CacheOpenHelper.TABLE_FOLDER_MSG).append(" f");
                query.append(" WHERE ");
                query.append("m.").append(CacheOpenHelper.MSG_COL_ID).append('=');
                query.append("f.").append(CacheOpenHelper.MSG_COL_ID);
                query.append(" AND ");
                query.append("f.").append(CacheOpenHelper.COL_FOLDER_NAME);
                query.append('=').append('?');
                query.append(CacheOpenHelper.COLLATE_NOCASE);
                cursor = database.rawQuery(query.toString(), new String[] { folderName });
                if (cursor == null)
                    break;
                // No match yields null, not an empty list, just as an empty folderName or a failed
                // query does.
                if (!cursor.moveToFirst()) {
                    messages = null;
                    break;
                }
                int idxId = cursor.getColumnIndex(CacheOpenHelper.MSG_COL_ID);
                int idxSub = cursor.getColumnIndex(CacheOpenHelper.COL_SUBJECT);
                int idxFrom = cursor.getColumnIndex(CacheOpenHelper.COL_FROM_ADDRESS);
                int idxTo = cursor.getColumnIndex(CacheOpenHelper.COL_TO_ADDRESS);
                int idxRecv = cursor.getColumnIndex(CacheOpenHelper.COL_TIME_RECEIVED);
                int idxSeq = cursor.getColumnIndex(CacheOpenHelper.COL_SEQ);
                MailMessage message;
                messages = new ArrayList<MailMessage>();
                do {
                    message = new MailMessage();
                    // Ids stored as text are read back with getLong. The arguments are passed in
                    // the order id, subject, to, from, received time.
                    message.update(null, cursor.getLong(idxId), cursor.getString(idxSub), cursor.getString(idxTo),
                            cursor.getString(idxFrom), cursor.getLong(idxRecv));
                    message.setSequence(cursor.getInt(idxSeq));
                    // Uses the caller's string, which may differ in case from the stored name
                    // because the match ignores case.
                    message.setFolderName(folderName);
                    messages.add(message);
                }
                while (cursor.moveToNext());
            }
            while (false);
        }
        catch (Exception e) {}
        finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return (messages);
    }

    /**
     * Delete cached data of all messages from list of messages from the local database.
     * The method also removes the content file of a message once it is no longer
     * cached in any folder. The performing folder must be indicated when deleting.
     *
     * @param perfFolder performing folder
     * @param messageIds list of messages for deleting from database and local storage
     * @return <code>true</code> if succeed, otherwise <code>false</code>
     */
    public boolean removeMessages(String perfFolder, ArrayList<Long> messageIds) {
        if (null == messageIds || messageIds.isEmpty()) {
            LogUtil.logInfo(TAG, "Message ids for deleting is empty!");
            return (false);
        }
        if (TextUtils.isEmpty(folderPath)) {
            LogUtil.logError(TAG, "Data path is empty!");
            return (false);
        }
        boolean isSucceed = true;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            database.beginTransaction();
            int i, count = messageIds.size();
            // A quoted id list shared by both statements below. For example, ids [7, 9] give " IN
            // ('7','9')", matching the text-stored ids.
            StringBuffer sbAlg = new StringBuffer(" IN ");
            sbAlg.append('(');
            for (i = 0; i < count; i++) {
                sbAlg.append('\'').append(String.valueOf(messageIds.get(i))).append('\'');
                if (i != count - 1)
                    sbAlg.append(',');
            }
            sbAlg.append(')');
            // String.valueOf turns a null folder into the text "null" rather than a SQL NULL.
            String[] folderArgs = new String[] { String.valueOf(perfFolder) };
            StringBuffer sbWh = new StringBuffer(CacheOpenHelper.MSG_COL_ID);
            sbWh.append(' ').append(sbAlg);
            // Removing all messages table in current folder
            sbWh.append(" AND ").append(CacheOpenHelper.COL_FOLDER_NAME);
            sbWh.append("=?");
            // First, unlink the ids from the performing folder only.
            int rows = database.delete(CacheOpenHelper.TABLE_FOLDER_MSG, sbWh.toString(), folderArgs);
            LogUtil.logInfo(TAG, "Deleted " + rows + " msg in folder: " +perfFolder);
            StringBuffer sbFld = new StringBuffer(CacheOpenHelper.MSG_COL_ID);
            sbFld.append(' ').append(sbAlg);
            sbFld.append(" AND ").append(CacheOpenHelper.COL_FOLDER_NAME);
            sbFld.append("!=?");
            // Next, find which of these ids are still linked from another folder. Those ids keep
            // their header row and files.
            cursor = database.query(CacheOpenHelper.TABLE_FOLDER_MSG,
                    new String[] { CacheOpenHelper.MSG_COL_ID }, sbFld.toString(), folderArgs, null, null,
                    null);
            ArrayList<Long> existedMsgs = null;
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex(CacheOpenHelper.MSG_COL_ID);
                    existedMsgs = new ArrayList<Long>();
                    do {
                        try {
                            // A row whose id does not parse is skipped, so its id stays in
                            // removeList.
                            existedMsgs.add(Long.valueOf(cursor.getString(idxId)));
                        }
                        catch (Exception ed) {}
                    }
                    while (cursor.moveToNext());
                }
            }
            ArrayList<Long> removeList = new ArrayList<Long>();
            removeList.addAll(messageIds);
            // Example: removing ids [7, 9] from INBOX while 9 is also in Archive leaves removeList
            // [7]. The header row and path for 7 are deleted, and 9 is kept.
            if (existedMsgs != null && !existedMsgs.isEmpty())
                removeList.removeAll(existedMsgs);
            count = removeList.size();
            if (count > 0) { // All message rows in this table is should be deleted
                sbWh = new StringBuffer(CacheOpenHelper.MSG_COL_ID);
                sbWh.append(" IN ").append('(');
                for (i = 0; i < count; i++) {
                    sbWh.append('\'').append(String.valueOf(removeList.get(i))).append('\'');
                    if (i != count - 1)
                        sbWh.append(',');
                }
                rows = database.delete(CacheOpenHelper.TABLE_MSG, sbWh.append(')').toString(), null);
                LogUtil.logInfo(TAG, "Deleted " + rows + " msg in message list");
                StringBuffer sb;
                for (i = 0; i < count; i++) {
                    // Paths are folderPath/<id>. rm runs without waiting and outside the
                    // transaction, so files already removed stay removed if a later step fails and
                    // the rows roll back.
                    sb = new StringBuffer(folderPath);
                    sb.append('/').append(removeList.get(i));
                    deleteFolder(sb.toString(), false);
                }
            }
            // Reached even when no rows matched, so true does not mean anything was deleted.
            database.setTransactionSuccessful();
        }
        catch (Exception e) {
            LogUtil.logError(TAG, e);
            isSucceed = false;
        }
        finally {
            if (cursor != null)
                cursor.close();
            if (database != null) {
                database.endTransaction();
                database.close();
            }
        }
        return (isSucceed);
    }
}

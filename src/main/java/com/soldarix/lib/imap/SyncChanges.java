package com.soldarix.lib.imap;

import android.util.SparseArray;

import java.util.ArrayList;

public class SyncChanges {
    public SparseArray<MessageIdRecord> newMessages = null;
    public SparseArray<MessageIdRecord> updatedMessages = null;
    public SparseArray<MessageIdRecord> deletedMessages = null;
    public ArrayList<Long> deletedIds = null;

    /**
     * Check if the object contain any changes
     *
     * @return <code>true</code> if there are modified messages, otherwise
     *         <code>false</code>
     */
    public boolean hasChanges() {
        // Only updated messages and deleted ids count. newMessages and deletedMessages are not
        // consulted.
        return ((updatedMessages != null &&
                updatedMessages.size() > 0) || (deletedIds != null && deletedIds.size() > 0));
    }
}

/*
 * Loads a mail folder's messages into a list in steps. The first call starts a background sync and
 * hands over the locally cached list. Later calls wait until the sync thread sets syncDone, then
 * replace the shown list with the updated cache, and finally fetch the new messages a few at a
 * time. Each step leaves its result in messages, which c() moves into the MailListAdapter and
 * sorts newest first; after the sync it clears the adapter first. The SyncChanges object is shared
 * with FolderUpdateThread and locked by both, and errors or reload() close the IMAP folder on a
 * separate thread.
 */
package com.soldarix.contents.impl.gmail;

import android.view.View;

import java.util.ArrayList;
import java.util.Comparator;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;

import com.a.a.b.b;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.imap.ImapMailCache;
import com.soldarix.lib.imap.MailFolder;
import com.soldarix.lib.imap.MailMessage;
import com.soldarix.lib.imap.MailSyncCache;
import com.soldarix.lib.imap.MessageIdRecord;
import com.soldarix.lib.imap.SyncChanges;

public class CachedMessageLoader extends b {
	private static final String TAG = CachedMessageLoader.class
			.getSimpleName();

	/**
	 * Number of updated messages fetched per call of loadNewMessages; with 7 updates the calls
	 * cover positions 6 to 4, then 3 to 1, then 0.
	 */
	private static final int PAGE_SIZE = 3;
	MailSyncCache syncCache = null;
	MailFolder folder = null;
	/**
	 * Position in changes.updatedMessages of the next message to fetch; -1 before the first page,
	 * when it is set to the last position.
	 */
	private int lastIndex = -1;
	private ArrayList<MailMessage> messages = null;
	private boolean failed = false;
	/**
	 * Null until the first b() call; whether it is null decides if the sync still has to be
	 * started.
	 */
	SyncChanges changes = null;
	private boolean cacheLoaded = false;
	boolean syncDone = false;
	/**
	 * Set once after the post-sync cache load so the next c() clears the adapter before adding,
	 * replacing the pre-sync list instead of duplicating it.
	 */
	private boolean needAppend = false;
	private Comparator<MailMessage> timeComparator;

	public CachedMessageLoader(ImapMailCache store, MailListAdapter adapter,
			int pendingResource, MailFolder folder) {
		super(adapter.getContext(), adapter, pendingResource);

		timeComparator = new MessageTimeComparator(this);
		this.folder = folder;
		syncCache = new MailSyncCache(i(), store);
	}

	/**
	 * Takes the folder cache as updated by syncCache from the sync result, tags each message with
	 * the folder name and keeps it in messages. A null or empty deletedMessages list, a null
	 * folder or an empty result leaves messages untouched.
	 */
	private void loadCachedMessages() {
		if (changes.deletedMessages == null
				|| changes.deletedMessages.size() == 0) {
			LogUtil.logDebug(TAG, "No cached message!");
		} else {
			if (folder == null) {
				LogUtil.logError(TAG, "Local folder is null");
			} else {
				String folderName = folder.getFullName();
				ArrayList<MailMessage> cachedMessages = syncCache
						.updateFolderCache(changes.deletedMessages, folderName);
				if (cachedMessages != null && !cachedMessages.isEmpty()) {
					LogUtil.logInfo(TAG,
							"Loaded cached messages: " + cachedMessages.size());
					for (MailMessage mail : cachedMessages) {
						mail.setFolderName(folderName);
					}
					messages = cachedMessages;
				}
			}
		}
	}

	/**
	 * Fetches one page of updated messages from the open folder, walking from lastIndex down to
	 * start, converts each into a MailMessage, saves the page to the folder cache and leaves it in
	 * messages. Records with no entry, fetch errors, null messages and failed conversions are
	 * skipped. Returns true only while positions below start remain; with 7 updates the first call
	 * (start 4) and the second (start 1) return true, and the third (start 0) returns false.
	 */
	private boolean loadNewMessages() {
		boolean ret = false;

		if (folder == null) {
			LogUtil.logError(TAG, "Local folder is null!");
		} else if (changes.updatedMessages == null
				|| changes.updatedMessages.size() == 0) {
			LogUtil.logInfo(TAG, "There is no new message");
		} else {
			if (lastIndex == -1) {
				lastIndex = changes.updatedMessages.size() - 1;
			}

			// Next page of at most PAGE_SIZE messages, walking backwards
			int start = lastIndex - PAGE_SIZE + 1;
			if (start < 0) {
				start = 0;
			}

			int end = lastIndex;
			// Moving the cursor below this page before fetching means the next call continues
			// below it even when some messages here fail.
			lastIndex = start - 1;

			LogUtil.logDebug(TAG, "start=" + start + ",end=" + end);

			Folder store = folder.getFolder();
			messages = new ArrayList<MailMessage>();

			while (end >= start) {
				MessageIdRecord key = changes.updatedMessages.get(
						changes.updatedMessages.keyAt(end), null);
				Message msg = null;
				if (key != null) {
					try {
						msg = store.getMessage(key.seqNum);
					} catch (MessagingException e2) {
						LogUtil.logError(TAG, "Fail to download message: seq = "
								+ key.seqNum + ", id = " + key.msgId);
						// end must drop before continue, otherwise the loop would retry the same
						// position forever.
						end--;
						continue;
					}
					if (msg == null) {
						LogUtil.logError(TAG, "Fail to download message: "
								+ key.msgId);
					} else {
						MailMessage mm = null;

						try {
							mm = new MailMessage(msg, key.seqNum, key.msgId);
						} catch (Exception e) {
							LogUtil.logError(TAG,
									"Fail to download message: seq = "
											+ key.seqNum + ", id = " + key.msgId);
							end--;
							continue;
						}
						messages.add(mm);
						LogUtil.logInfo(TAG, "Downloaded message " + key.seqNum
								+ ", id: " + key.msgId);
					}
				}

				end--;
			}

			if (messages != null) {
				syncCache.saveMessages(folder.getFullName(), messages);
			}

			if (start > 0) {
				ret = true;
			}
		}

		return ret;
	}

	private void closeFolderInBackground() {
		FolderCloseThread closeThread = new FolderCloseThread(this);
		closeThread.start();
	}

	/**
	 * On a load error the folder is closed and failed is set, which MailStatusObserver reads to
	 * show the error text.
	 */
	@Override
	protected boolean a(View pendingView, final Exception e) {
		closeFolderInBackground();
		failed = true;
		return super.a(pendingView, e);
	}

	/**
	 * Runs one step of the loader and returns true when more steps remain: start the sync and use
	 * the local cache, then wait 900 ms per call while syncing, then load the synced cache once,
	 * then page through new messages until loadNewMessages reports none left or there are no
	 * changes.
	 */
	@Override
	protected boolean b() {
		boolean ret = false;

		LogUtil.logDebug(TAG, "cacheInBackground");

		if (changes == null) {
			if (folder == null) {
				LogUtil.logError(TAG, "Local folder is not initialized!");
			} else {
				// First pass: start syncing the folder and show the local cache meanwhile
				changes = new SyncChanges();
				FolderUpdateThread syncThread = new FolderUpdateThread(this);
				syncThread.start();
				messages = syncCache.getFolderCache(folder.getFullName());
				if (messages == null || messages.isEmpty()) {
					LogUtil.logInfo(TAG, "Can't load cached message!");
				}

				ret = true;
			}
		} else if (!syncDone) {
			// Sync still running: wait and ask to be called again
			synchronized (this) {
				try {
					Thread.sleep(900);
				} catch (Exception e) {
				}
				ret = true;
			}
		} else {
			// Reads the sync result under the same lock FolderUpdateThread holds while writing it.
			synchronized (changes) {
				if (!cacheLoaded) {
					loadCachedMessages();
					cacheLoaded = true;
					needAppend = true;
					ret = true;
				} else {
					if (!changes.hasChanges()) {
						LogUtil.logInfo(TAG, "Folder not update");
					} else {
						ret = loadNewMessages();
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Moves the pending messages into the adapter and re-sorts it by received time; messages is
	 * then nulled so the same batch is never added twice.
	 */
	@Override
	protected void c() {
		LogUtil.logDebug(TAG, "appendCachedData");
		if (messages != null && !messages.isEmpty()) {
			MailListAdapter adapter = (MailListAdapter) a();
			if (needAppend) {
				needAppend = false;
				adapter.clear();
			}
			adapter.addAll(messages);
			adapter.sort(timeComparator);
			messages = null;
		}
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	/**
	 * Calls e() and then closes the folder off the calling thread; GmailBrowserDialog calls this
	 * whenever it drops a loader.
	 */
	public void reload() {
		e();
		closeFolderInBackground();
	}

	public boolean isFailed() {
		return failed;
	}
}

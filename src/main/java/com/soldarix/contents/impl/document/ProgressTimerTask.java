/*
 * Runs on the search timer every UPDATE_INTERVAL_MS, counting elapsed time by ticks and publishing
 * a null progress that makes SearchTask flush its pending hits. It cancels itself once the count
 * reaches MAX_SEARCH_DURATION_MS or the dialog's current search has finished.
 */
package com.soldarix.contents.impl.document;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.views.filebrowser.FileItem;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	final SearchTask task;
	
	ProgressTimerTask(SearchTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.elapsedMs += DocumentSearchDialog.UPDATE_INTERVAL_MS;
		if (task.elapsedMs >= DocumentSearchDialog.MAX_SEARCH_DURATION_MS || task.dialog.searchTask.isFinished()) {
			LogUtil.logDebug(DocumentSearchDialog.TAG, "TimerTask has been cleared out");
			cancel();
		} else {
			// A null progress flushes the pending items to the adapter.
			task.publishFromTimer((FileItem[]) null);
		}
	}
}

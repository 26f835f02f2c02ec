/*
 * Cancel button handler for the loading dialog: it cancels the page's save task, closes the
 * content view and reopens the list dialog.
 */
package com.soldarix.contents.impl.gmail;

import android.content.DialogInterface;

import com.soldarix.starprint.AppUtils;

class CancelSaveListener implements DialogInterface.OnClickListener {
	final LoadContentTask task;

	CancelSaveListener(LoadContentTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.cancelTask(task.page.saveTask);
		task.page.dismiss();
		task.page.listener.showListDialog();
	}
}

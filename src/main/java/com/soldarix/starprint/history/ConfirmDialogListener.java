/*
 * Connects the confirm dialog to feedback: OK sends feedback for the job with job.owner attached,
 * and Cancel sends it without.
 */
package com.soldarix.starprint.history;

import com.soldarix.core.print.job.PrintJob;
import com.soldarix.starprint.dialog.ConfirmListener;

class ConfirmDialogListener implements ConfirmListener {
	final JobActionHandler parent; 
	final PrintJob job;
	ConfirmDialogListener(JobActionHandler parent, PrintJob job) {
		this.parent = parent;
		this.job = job;
	}
	
	@Override
	public void onOk() {
		parent.tab.sendFeedback(job, true);
	}
	
	@Override
	public void onCancel() {
		parent.tab.sendFeedback(job, false);
	}
}

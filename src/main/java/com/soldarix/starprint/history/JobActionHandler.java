/*
 * Handles a row's action by the job's jobId. An id of 1 opens a confirm dialog asking whether to
 * attach the file to feedback. Ids 2 and 3 open the app's own store page and store the result
 * under the key pRDR. Other ids do nothing.
 */
package com.soldarix.starprint.history;

import com.soldarix.core.print.job.PrintJob;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmDialog;

class JobActionHandler implements JobActionListener {
	final HistoryTab tab;
	JobActionHandler(HistoryTab tab) {
		this.tab = tab;
	}
	@Override
	public void onJobAction(PrintJob job) {
			switch (job.jobId) {
				case 1:
					new ConfirmDialog(tab.getMainActivity(), AppUtils.getStringWithAppName(tab.getContext(), R.string.msg_confirm_attach_file), 
							new ConfirmDialogListener(this, job))
					.setOkText(R.string.common_text_yes)
					.setCancelText(R.string.common_text_no)
					.show();
					break;
				case 2:
				case 3:
					MainActivity activity = tab.getMainActivity();
					// The stored Boolean is whatever openOwnMarketPage returned.
					SharedPrefs.putDefault(activity, "pRDR", Boolean.valueOf(AppUtils.openOwnMarketPage(activity)));
					break;
			}
		}
	
}

/*
 * Updates the browser's mail state line whenever its loader's data changes: it hides the line when
 * the wrapper's count is one more than the loader's, and shows a red load error or a black
 * empty-folder message.
 */
package com.soldarix.contents.impl.gmail;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;

import com.soldarix.starprint.R;

class MailStatusObserver extends DataSetObserver {
	final GmailBrowserDialog dialog;
	
	MailStatusObserver (GmailBrowserDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onChanged() {
		super.onChanged();
		if (dialog.mailAdapter.getCount() == dialog.mailLoader.getCount() + 1) {
			dialog.mailStateView.setVisibility(View.GONE);
		}

		// A failure takes precedence over an empty list, and clearing failed makes the error text
		// appear once per failure.
		if (dialog.mailLoader.isFailed() || dialog.mailLoader.getCount() == 0) {
			if (dialog.mailLoader.isFailed()) {
				dialog.mailStateView.setText(R.string.msg_err_mail_load_fail);
				dialog.mailStateView.setTextColor(Color.RED);
				dialog.mailLoader.setFailed(false);
			} else if (dialog.mailLoader.getCount() == 0) {
				dialog.mailStateView.setText(R.string.mail_no_conversation);
				dialog.mailStateView.setTextColor(Color.BLACK);
			} else {
				return;
			}
			dialog.mailStateView.setVisibility(View.VISIBLE);	
		}
	};
}

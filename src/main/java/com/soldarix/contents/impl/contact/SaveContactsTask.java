/*
 * Runs an export for a ContactPickerDialog. Before the work, a non-cancelable processing progress
 * is shown. The work itself calls saveSelectedContacts, and the result is then handed to
 * onSaveResult. That hides the progress and reports the dialog's current path to its listener as
 * selected or deselected.
 */
package com.soldarix.contents.impl.contact;

import android.widget.Toast;

import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ProgressDialog2;

class SaveContactsTask extends ParallelTask<Void, Void, Boolean> {

	final ContactPickerDialog dialog;

	SaveContactsTask(ContactPickerDialog parent) {
		dialog = parent;
	}

	protected Boolean doSave(Void... params) {
		return dialog.saveSelectedContacts();
	}

	protected void onSaveResult(Boolean result)
	{
		ProgressDialog2.dismissProgress();
		// On success, the listener gets the path before the dialog is dismissed. On failure a
		// toast is shown, the dialog stays open and the listener is still given the path.
		if(result)
		{
            dialog.listener.onItemSelected(dialog.text);
			dialog.dismiss();
		}
		else
		{
			try{
                Toast.makeText(dialog.context,
                        dialog.context.getString(R.string.common_text_err_create_temp_data_fail),
                        Toast.LENGTH_SHORT).show();
			}
			catch(Exception ex){
				// ignore
			}
            dialog.listener.onItemDeselected(dialog.text);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return doSave(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSaveResult(result);
	}

	@Override
	protected void onPreExecute() {
		ProgressDialog2.showProgress(dialog.context,
				dialog.context.getString(R.string.common_text_processing), false);
	}
}

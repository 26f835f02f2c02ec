package com.soldarix.core.printactivity;

import android.app.Activity;
import android.content.Intent;

import com.soldarix.starprint.preview.JobListener;

class PrintJobListener implements JobListener {

	final BasePrintActivity activity;

	PrintJobListener(final BasePrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJobUpdate(long jobId, int error) {
		Intent data = null;
		int resultCode = error;
		// Integer.MIN_VALUE marks a finished job; any other value is returned as the result code
		if (error == Integer.MIN_VALUE) {
			// A finished job with a negative id gives result code 100. Otherwise the result is
			// RESULT_OK, with the id under "PRT_JOB_ID".
			if (jobId < 0)
				resultCode = 100;
			else {
				data = new Intent();
				data.putExtra("PRT_JOB_ID", jobId);
				resultCode = Activity.RESULT_OK;
			}
		}
		activity.finishWithResult(resultCode, data);
	}

	@Override
	public void onJobCleared() {
		// the job was abandoned, report cancellation
		activity.finishWithResult(Activity.RESULT_CANCELED, null);
	}

}

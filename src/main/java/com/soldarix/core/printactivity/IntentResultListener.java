package com.soldarix.core.printactivity;

import android.os.Message;

import com.soldarix.core.intent_api.ActionType;
import com.soldarix.core.intent_api.IntentData;
import com.soldarix.core.intent_api.ResultCallback;
import com.soldarix.lib.log.LogUtil;

import java.util.Locale;

class IntentResultListener implements ResultCallback {

	final BasePrintActivity activity;

	IntentResultListener(final BasePrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode, IntentData intentData) {
		// Stored before any check, so even failed results leave their data on the activity.
		activity.intentData = intentData;

		LogUtil.logInfo(BasePrintActivity.TAG, String.format(Locale.US, "Result=%d, IntentData: {%s}", resultCode,
				(intentData == null) ? "null" : intentData.toString()));
		// printing service is not bound
		if (!activity.printServiceBound) {
			// With no data (no handler, refused caller, nothing shared) the type resolved from the
			// intent decides.
			ActionType type = (activity.intentData != null) ? activity.intentData.actionType : activity.intentType;
			if (type == ActionType.E_TYPE_LAUNCHER || type == ActionType.E_TYPE_ACTION_SEND)
				// launcher and share modes only warn the user
				activity.runOnUiThread(new ConnectFailToastRunnable(this));
			else
				// other modes cannot run without the printing service
				activity.finishWithResult(3, null);
		} else {

			// case Send Content: fall back to the launcher when no data was received
			if (ActionType.E_TYPE_ACTION_SEND == activity.intentType
					&& resultCode != BasePrintActivity.RESULT_OK && activity.intentData == null) {
				// Missing share data is replaced so that the session continues in launcher mode.
				activity.intentData = new IntentData();
				activity.intentData.actionType = ActionType.E_TYPE_LAUNCHER;
			}
			// 200: shared content could not be read, the activity still goes on
			if (BasePrintActivity.RESULT_OK != resultCode && 200 != resultCode)
				activity.finishWithResult(resultCode, null);
			else {
				// no data to work with
				if (activity.intentData == null) {
					// Result code 100 reports that no intent data was produced.
					activity.finishWithResult(100, null);
				}
				else {
					if (activity.handler != null) {
						try {
							// Blocks until the license is confirmed. The permit is consumed, so a
							// second result waits for another release. If interrupted, nothing is
							// posted.
							activity.initSemaphore.acquire();
						} catch (InterruptedException e) {
							LogUtil.logError(BasePrintActivity.TAG, "acquire failed: " + e.getMessage());
							return;
						}

						// hand the result to the UI handler
						Message m = activity.handler.obtainMessage(0);
						// MessageHandler treats 200 in arg1 as a fallback to launcher mode.
						m.arg1 = resultCode;
						activity.handler.sendMessage(m);
					}

				}
			}

		}

	}

}

/*
 * Handles the activity's two UI messages. Message 1 calls onStateReady. Message 0 delivers the
 * intent result: it calls onStateReadyWithType, clears ready, and runs dispatchIntentType under
 * the activity's lock.
 */
package com.soldarix.core.printactivity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.soldarix.core.intent_api.ActionType;
import com.soldarix.starprint.R;

class MessageHandler extends Handler {

	final BasePrintActivity activity;

	MessageHandler(BasePrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public synchronized void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // initial state
			this.activity.onStateReady(this.activity.savedState);
			break;
		case 0: // intent result delivered
			// 200: shared content could not be read, continue in launcher mode
			if (msg.arg1 == 200) {
				Toast.makeText(activity.getApplicationContext(), R.string.msg_err_fail_to_get_share_content_data,
						Toast.LENGTH_LONG).show();
				// Switching to launcher mode makes dispatchIntentType call startLauncher.
				this.activity.intentData.actionType = ActionType.E_TYPE_LAUNCHER;
			}
			this.activity.onStateReadyWithType(this.activity.savedState, this.activity.intentData.actionType);
			// ready must be false before the dispatch, or dispatchIntentType does nothing.
			this.activity.ready = false;
			synchronized (activity) {
				this.activity.dispatchIntentType();
			}
			break;
		default:
			break;
		}
	}

}

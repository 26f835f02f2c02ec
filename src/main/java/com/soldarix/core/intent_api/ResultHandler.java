/*
 * Handler bound to the looper it is given, which IntentDispatcher passes as the main looper; it
 * unpacks a result Message, with the status in arg1 and the IntentData in its Bundle, and forwards
 * both to the callback.
 */
package com.soldarix.core.intent_api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**********************************************************
 * Common result handler that notifies about intent processing
 * result via a specific callback.
 */
class ResultHandler extends Handler {

    final IntentDispatcher dispatcher;
    final ResultCallback callback;

    ResultHandler(IntentDispatcher dispatcher, Looper looper, ResultCallback callback) {
		super(looper);
		this.dispatcher = dispatcher;
        this.callback = callback;
	}

	@Override
    public void handleMessage(Message msg) {
        // The key must stay equal to IntentDispatcher's messageKey, "msg_key", or the data arrives
        // as null; with a null callback the result is dropped.
        if (callback != null) {
            callback.onResult(msg.arg1,
                    (IntentData) msg.getData().getParcelable("msg_key"));
        }
    }

}

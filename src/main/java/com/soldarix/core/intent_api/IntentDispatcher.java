package com.soldarix.core.intent_api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soldarix.core.print.PrintingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**********************************************************
 * Class which provides access to All known handlers through
 * the matching mechanism
 */
public class IntentDispatcher {

	final String tag = IntentDispatcher.class.getSimpleName();
    private final String messageKey = "msg_key";
	private IntentData pendingData = null;

	Context context = null;
	PrintingManager printingManager = null;

	/**********************************************************
	 * Main constructor
	 * @param context Context object
	 */
	public IntentDispatcher(Context context) {
		this.context = context;
		printingManager = PrintingManager.getInstance(context);
	}

    /**********************************************************
     * Looks for registered intent handler that corresponds to
     * any known action
     * @param intent Intent object
     */
	final IntentHandler findHandler(Intent intent) {
		String action = null;
		try {
			action = intent.getAction();
		} catch (Exception e) {}
		if (action == null) return null;

		// Launcher
		if (Intent.ACTION_MAIN.equals(action)) {
			return null;
		}
		
		List<IntentHandler> handlers = new ArrayList<IntentHandler>();
		
	    handlers.add(new ActionSendIntent());
		handlers.add(new SelectPrinterIntent());
		handlers.add(new PrintHandler(ActionType.E_TYPE_PRINT));
		handlers.add(new PrintHandler(ActionType.E_TYPE_PREVIEW));
		
		for (IntentHandler handler : handlers) {
			if (handler.matchesAction(action)) {
				return handler;
			}
		}
		
		return null;
	}
	
	/**********************************************************
	 * Simple scan for action's via registered handlers and resolve
	 * corresponding application action type.
	 * @param intent intent object
	 * @return application action type; for unknown action returns
	 * ActionType.E_TYPE_LAUNCHER type.
	 */
	public ActionType resolveType(Intent intent) {
		ActionType ret = ActionType.E_TYPE_LAUNCHER;
		
		IntentHandler handler = findHandler(intent);
		if (handler != null) {
			ret = handler.getType();
		}
		
		return ret;
	}

    /**********************************************************
     * Removes from storage previously created temporary content
     * @param status result status of last session
     */
    public void cleanupTempFile(int status) {
        if (status != ApiConstants.STATUS_OK && pendingData != null && pendingData.temporary) { // There was some temporary content
            try {
                File f = new File(pendingData.dataLocation);
                f.delete();
            } catch (Exception ignore) {}
        }
    }

	/**********************************************************
	 * Processes intent data on a worker thread and notifies
	 * about the result
	 * @param intent intent object
	 * @param callingActivity component of caller
	 * @param owner Activity creating this call
	 * @param tempFileDir temporal file folder where temporal files are
	 *        stored
	 * @param callback result callback
	 */
	public void dispatch(Intent intent, ComponentName callingActivity, Activity owner,
						 String tempFileDir, ResultCallback callback) {
		ResultHandler resultHandler = new ResultHandler(this, Looper.getMainLooper(), callback);
		ProcessTask pt = new ProcessTask(this, intent, callingActivity, owner,
                tempFileDir, resultHandler);
		Thread t = new Thread(pt);
		t.start();
	}

    /**********************************************************
     * Sends processing result
     * @param resultHandler result handler
     * @param code result code
     * @param data parsed intent data; possible null
     */
	void sendResult(Handler resultHandler, int code, IntentData data) {
		Message m = Message.obtain();
		Bundle bd = new Bundle();
		bd.putParcelable(messageKey, data);
        m.arg1 = code;
		m.setData(bd);
		pendingData = data;
		resultHandler.dispatchMessage(m);
	}

} // class IntentDispatcher

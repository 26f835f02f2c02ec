/*
 * Runs the subclass's onTimeout on the main thread 30 seconds after startTimeout, unless
 * stopTimeout or a new startTimeout removes the pending message first. Timeout messages use what
 * codes counted from MIN_OPTION_ID, and only offset 0 is scheduled here.
 */
package vn.soldarix.apf.core.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class TimeoutHandler extends Handler {
	private static final long TIMEOUT = 30 * 1000;
	
	private static final int MIN_OPTION_ID = 0x1234;
	
	private TimeoutHandler(Looper looper) {
		super(looper);
	}

	public TimeoutHandler() {
		this(Looper.getMainLooper());
	}

	public abstract void onTimeout();

	private synchronized void cancelMessage(int option) {
		removeMessages(MIN_OPTION_ID + option);
	}
	
	private synchronized void scheduleTimeout() {
		// Removing the pending message restarts the 30 second wait instead of queuing a second
		// timeout.
		cancelMessage(0);
		sendEmptyMessageDelayed(MIN_OPTION_ID, TIMEOUT);
	}

	public final synchronized void startTimeout() {
		scheduleTimeout();
	}

	public final synchronized void stopTimeout() {
		cancelMessage(0);
	}

	@Override
	public synchronized void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what >= MIN_OPTION_ID) {
			// Subtracting MIN_OPTION_ID recovers the offset, e.g. 0x1234 gives 0, so duplicates
			// are cleared before the callback.
			cancelMessage(msg.what - MIN_OPTION_ID);
			onTimeout();
		}
	}
}

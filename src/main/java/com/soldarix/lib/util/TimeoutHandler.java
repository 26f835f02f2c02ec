package com.soldarix.lib.util;

import android.os.Handler;
import android.os.Message;

/**
 * 定时定制器.
 * 
 */
public abstract class TimeoutHandler extends Handler {
	
	public static final int MSG_TIMEOUT = 0x110;
	private boolean running = false;
	private long timeoutMillis = 15 * 1000L; // default 15sec
	
	
	
	/**
	 * 定时到期时调用. <br> <code>onTimeout()</code>中 可安排下次定时，和定时的动作. 
	 * @see TimeoutHandler#restart()
	 * @see TimeoutHandler#trigger()
	 */
	protected abstract void onTimeout();
	
	
	
	/**
	 * 设定毫秒计.
	 */
	public void setTimeoutMillis(long millis) {
		timeoutMillis = millis;
	}
	
	/**
	 * <b>注意</b>, 只应在 <code>onTimeout</code>中调用.
	 * @param flag <code>true</code> 运行中， <code>false</code>停止.
	 * @see TimeoutHandler
	 */
	public void setRunning(boolean flag) {
		running = flag;
	}
	
	
	
	/**
	 * 立即触发.
	 */
	public void trigger() {
		removeMessages(MSG_TIMEOUT);
		sendEmptyMessage(MSG_TIMEOUT);
	}
	
	/**
	 * 根据定制时间进行.
	 */
	public void restart() {
		stop();
		sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMillis);
	}
	
	/**
	 * 停止.
	 */
	public void stop() {
		setRunning(false);
		removeMessages(MSG_TIMEOUT);
	}
	
	
	
	/**
	 * 是否已运行.
	 */
	public boolean isRunning() {
		return running;
	}
	
	/**
	 * 获取定时毫秒计.
	 */
	public long getTimeoutMillis() {
		return timeoutMillis;
	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case MSG_TIMEOUT:
			setRunning(true);
			onTimeout();
			break;
		}
	}
	
}

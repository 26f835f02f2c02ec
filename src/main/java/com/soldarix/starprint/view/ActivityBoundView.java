package com.soldarix.starprint.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soldarix.starprint.dialog.ProgressDialog2;

/**
 * Base for views bound to one activity. It forwards activity calls, keeps pause and stop flags,
 * and holds the progress dialog that the helper runnables use.
 */
public abstract class ActivityBoundView extends LinearLayout {
	Activity activity;
	ProgressDialog2 dialog;
	/**
	 * DialogRunnable and DismissRunnable read this directly, without locking.
	 */
	boolean paused = false;
	private boolean stopped = false;

	public ActivityBoundView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public final void runOnUiThread2(Runnable action) {
		// Activity.runOnUiThread runs the action at once when already on the UI thread. Otherwise
		// it posts the action.
		getActivity().runOnUiThread(action);
	}

	protected final void startActivity2(Intent intent) {
		getActivity().startActivity(intent);
	}

	protected final void startActivityForResult2(Intent intent, int requestCode) {
		getActivity().startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	protected void registerReceiver2(BroadcastReceiver receiver, IntentFilter filter) {
		getActivity().registerReceiver(receiver, filter);
	}

	protected void unregisterReceiver2(BroadcastReceiver receiver) {
		// The receiver must have been registered through this same activity.
		getActivity().unregisterReceiver(receiver);
	}

	public Activity getActivity() {
		return activity;
	}

	public final String getStringRes(int res) {
		return getContext().getString(res);
	}

	public final boolean isPaused() {
		synchronized (this) { return paused; }
	}

	/**
	 * Check if this view was stopped.
	 * 
	 * @return <code>true</code> if stop() was called since the last resume(); otherwise <code>false</code>.
	 */
	public final boolean isStopped() {
		synchronized (this) {
			return stopped;
		}
	}

	/**
	 * Marks this view as paused.
	 */
	public synchronized void pause() {
		// Pausing leaves the stopped flag as it is.
		paused = true;
	}

	/**
	 * Assigns pause state to <code>false</code> and the stop state to <code>false</code>.
	 * <p>
	 * 
	 * <pre>
	 * View view = new SomeView(activity);
	 * view.stop(); // set view to a stopped state
	 * view.resume(); // reset stopped state
	 * view.stop(); // set view to a stopped state
	 * </pre>
	 */
	public synchronized void resume() {
		paused = false;
		stopped = false;
	}

	/**
	 * Marks this view as stopped.
	 */
	public void stop() {
		stopped = true;
	}

	public void showToast(String msg, int duration) {
		// This may be called from any thread, because the toast is shown on the UI thread.
		runOnUiThread2(new ToastRunnable(this, msg, duration));
	}

	public void showToast(int resId, int duration) {
		showToast(getStringRes(resId), duration);
	}

	public void showToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public void onHide() {}

	public void onShow() {}
	public void hideDialog() {
		// Has no effect while paused, and the dialog reference is kept.
		runOnUiThread2(new DismissRunnable(this)
		);
	}

	public void showDialog(String message, DialogInterface.OnCancelListener cancelListener) {
		// Does nothing while paused or while a dialog is already showing.
		runOnUiThread2(new DialogRunnable(this, message, cancelListener));
	}

	public void showDialog(int resId, DialogInterface.OnCancelListener cancelListener) {
		showDialog(getStringRes(resId), cancelListener);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}

/*
 * AsyncTask base that prefers the shared thread pool over serial execution, plus status checks for
 * finished and running.
 */
package com.soldarix.lib.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public abstract class ParallelTask<T1, T2, T3> extends AsyncTask<T1, T2, T3> {

	@SuppressLint("NewApi")
	public void executeParallel(final T1... params) {
		// executeOnExecutor exists only from Honeycomb on; older releases fall back to plain
		// execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(ParallelTask.THREAD_POOL_EXECUTOR, params);
		} else {
			execute(params);
		}
	}

	public boolean isFinished() {
		return getStatus() == Status.FINISHED;
	}

	public boolean isRunning() {
		return getStatus() == Status.RUNNING;
	}

}
